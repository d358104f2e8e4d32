/*
 * Loads the top authors for the past week and pushes them to the view. start and subscribe both
 * lead to getTopAuthors. It runs the repository call on the io scheduler and delivers on the ui
 * scheduler. It hides the progress indicator whether the call succeeds, returns an unsuccessful
 * response, or errors. Each request's Disposable is held in a CompositeDisposable, so finish,
 * through unSubscribe, can cancel whatever is still in flight.
 */
package com.drasavik.features.authors;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.AuthorContract;
import com.drasavik.data.AuthorRepository;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI as required.
 */
public class TopAuthorsPresenter extends AbsPresenter implements TopAuthorsContract.Presenter {

  @NonNull private final AuthorContract authorRepository;
  private Context context;
  private TopAuthorsContract.View contactView;

  @Override public void start() {
    subscribe();
  }

  @Override public void finish() {
    unSubscribe();
  }

  @Override public void subscribe() {
    getTopAuthors();
  }

  @Override public void unSubscribe() {
    // clear() disposes the held subscriptions but leaves the container open, so a later subscribe
    // can still add requests; dispose() would make any later add dispose immediately.
    compositeDisposable.clear();
  }

  public TopAuthorsPresenter(TopAuthorsContract.View contactView, Context context,
                      @NonNull AuthorRepository authorRepository, @NonNull BaseSchedulerProvider schedulerProvider) {
    this.contactView = contactView;
    this.contactView.setPresenter(this);
    this.context = context;
    this.authorRepository = authorRepository;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = new CompositeDisposable();
  }

  @Override
  public void getTopAuthors() {
    contactView.showProgressBar(true);
    // Queries the window from one week before the current date up to the current date, passing 1L
    // and 100L through to the repository unchanged.
    Disposable disposable = authorRepository.getTopAuthors(TimeUtils.getOneWeekBeforeDateOnly(), TimeUtils.getCurrentDateOnly(), 1L, 100L)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui()).subscribe(new Consumer<BaseResponse<PagedDataModel<Author>>>() {
              @Override
              public void accept(BaseResponse<PagedDataModel<Author>> response) throws Exception {
                // A null or unsuccessful response leaves the list untouched, but the progress
                // indicator is still hidden below.
                if (response != null && response.isSuccess()) {
                  contactView.loadData(response.getData().getData());
                }
                contactView.showProgressBar(false);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                contactView.showProgressBar(false);
              }
            })
    ;
    compositeDisposable.add(disposable);
  }

  @Override public void follow(Author data) {

  }

  @Override public void unFollow(Author data) {

  }
}
