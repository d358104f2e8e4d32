/*
 * Loads a category's books page by page, mixes in ad entries from remote config, and keeps an
 * all/free/paid filter over everything loaded. Page results flow from getBooksForCategory to
 * onBookLoadComplete, which wraps books and ads as CompoundObjects for the view. The view returns
 * them through setNewData, which grows allBooks and re-runs filterBook, so the shown list reflects
 * the current filter; that filter type lives on the hosting CategoryBookListActivity. The class
 * also carries a category-picking flow that toggles selected categories, sends them to the server
 * when an account exists, stores them locally and then redirects. Subscriptions added to
 * compositeDisposable are cleared by finish.
 */
package com.drasavik.features.home.categorybooklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.manager.BookManager;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRemoteContract;
import com.drasavik.data.UserContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCategories;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.CombinedData;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.home.groupbooklist.filter.FilterType;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CategoryBookListPresenter implements CategoryBookListContract.Presenter,
    CategoryBookListContract.Presenter.OnBookLoadComplete {
  /**
   * Categories picked in the selection flow; membership is decided by id, see isCategoryExist.
   */
  private List<Category> selectedCategories = new ArrayList<>();
  /**
   * Last page number requested. getPage pre-increments it, so the first request asks for page 1.
   */
  private int page = 0;
  /**
   * Every book received so far, across all pages and unfiltered; filterBook always works from this
   * list.
   */
  private List<Book> allBooks = new ArrayList<>();
  private List<CompoundObject> compoundObjects = new ArrayList<>();

  @NonNull
  private CompositeDisposable compositeDisposable;
  @NonNull
  private final BookRemoteContract bookRepository;
  @NonNull
  private final UserContract userContract;
  @NonNull
  private BaseSchedulerProvider schedulerProvider;
  private CategoryBookListContract.Presenter implementation;
  private CategoryBookListContract.View view;
  private Context context;
  @NonNull
  private long categoryId;
  /**
   * -1 means there is no book to open after redirecting; see startRedirecting.
   */
  private long bookId = -1;
  /**
   * Ad settings parsed from remote config in subscribe. createCompoundObjectFromBookSource reads
   * it for every page and every filter pass.
   */
  private StorePageAdModel storePageAdModel;

  public CategoryBookListPresenter(CategoryBookListContract.View view, Context context,
      @NonNull long categoryId, long bookId, @NonNull BookRemoteContract bookRepository,
      @NonNull UserContract userContract, @NonNull BaseSchedulerProvider schedulerProvider) {
    this.view = view;

    // Hands this presenter to the view before any request is made.
    this.view.setPresenter(this);
    this.categoryId = categoryId;
    this.bookId = bookId;
    this.implementation = this;

    this.context = context;
    this.bookRepository = bookRepository;
    this.userContract = userContract;
    this.schedulerProvider = schedulerProvider;

    compositeDisposable = new CompositeDisposable();
  }


  @Override
  public void start() {
    subscribe();
  }

  @Override
  public void finish() {
    unSubscribe();
  }

  @Override
  public void subscribe() {
    // Shows the progress bar before the first page request; the request's callback hides it again
    // on success or failure.
    view.showProgressBar(true);
    getBooksForCategory(this, categoryId);
    // The ad model is read from the cached remote config under this key and parsed with Gson. It
    // has to be in place before any page result is converted.
    String category_result_page_ad_data =
        OkadaApp.getInstance().getFirebaseConfigCached().getString("category_result_page_ad_data");

    storePageAdModel = JsonUtils.getInstance()
        .getGson()
        .fromJson(category_result_page_ad_data, StorePageAdModel.class);
  }

  @Override
  public void unSubscribe() {
    // clear() disposes the running requests but leaves the container usable, so start could
    // subscribe again.
    compositeDisposable.clear();
  }

  @Override
  public void showView(boolean isSkip) {
    if (isSkip) {
      skip();
    } else {
      view.initRecyclerView();
    }
  }

  @SuppressLint({ "RxLeakedSubscription", "RxSubscribeOnError" }) @Override
  public void getAllCategory() {
    // Reads all stored categories on the io scheduler and delivers them on the ui scheduler. A
    // null or empty result shows an unknown-error alert instead.
    Observable.fromCallable(new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        return AppDatabase.getInstance().categoryDao().getAll();
      }
    })
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(new Consumer<List<Category>>() {
          @Override
          public void accept(List<Category> categories) throws Exception {
            if (categories != null && categories.size() != 0) {
              view.populateData(categories);
            } else {
              AlertUtils.showOk(context, R.string.error_unknown, new AlertUtils.SingleCallBack() {
                @Override
                public void onOk() {

                }
              });
            }
          }
        });
  }

  @Override
  public void updateChosenCategory(Category category) {
    // Toggles the category: it is added when no selected category has the same id and removed
    // otherwise, and the continue button is refreshed afterwards.
    if (!isCategoryExist(category)) {
      selectedCategories.add(category);
    } else {
      selectedCategories.remove(category);
    }
    validateSelectedCategories();
  }

  private void validateSelectedCategories() {
    if (isSelectedCategoryValid()) {
      view.enableContinue();
    } else {
      view.disableContinue();
    }
  }

  private boolean isCategoryExist(Category category) {
    for (Category categorySelected : selectedCategories) {
      if (categorySelected.getId() == category.getId()) {
        return true;
      }
    }
    return false;
  }

  private boolean isSelectedCategoryValid() {
    // At least one category must be selected to continue.
    return selectedCategories.size() >= 1;
  }

  @Override
  public void continueClick() {
    if (isSelectedCategoryValid()) {
      // With an account, categories are tagged with the user's id and sent to the server first,
      // and local saving happens only after a successful response. Without an account they are
      // tagged -1 and saved right away.
      if (UserManager.getInstance().getAccount() != null) {
        for (Category category : selectedCategories) {
          category.setBelongToUser(UserManager.getInstance().getAccount().getUser().getId());
        }

        Disposable disposable =
            userContract.likeCategories(new ApiModelCategories(turnIntoString()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                  @Override
                  public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                    // A failed response maps its code to a string resource and shows it, leaving
                    // the selection unsaved.
                    if (!stringBaseResponse.isSuccess()) {
                      AlertUtils.showError(context, ResUtils.getString(
                          ErrorCodeUtils.getError(stringBaseResponse.getCode())));
                    } else {
                      saveCategories();
                    }
                  }
                }, new BaseThrowable() {
                  @Override public void accept(Throwable throwable) throws Exception {
                    super.accept(throwable);
                  }
                });

        compositeDisposable.add(disposable);
      } else {
        for (Category category : selectedCategories) {
          category.setBelongToUser(-1);
        }
        saveCategories();
      }
    }
  }

  private void saveCategories() {
    Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        // Replaces the stored set for this owner: rows belonging to the first category's owner id
        // are deleted, then all selected categories are inserted. Every selected category shares
        // that owner, because continueClick tags each one with the same id.
        if (selectedCategories != null && selectedCategories.size() != 0) {
          AppDatabase.getInstance()
              .categoryDao()
              .delete(selectedCategories.get(0).getBelongToUser());
          AppDatabase.getInstance().categoryDao().insertAll(selectedCategories);
        }
      }
    })
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(new CompletableObserver() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onComplete() {
            // Redirecting waits until the database write has finished.
            startRedirecting();
          }

          @Override
          public void onError(Throwable e) {

          }
        });
  }

  /**
   * Joins the selected ids with commas; for example, ids 3, 7 and 9 give "3,7,9".
   */
  private String turnIntoString() {
    StringBuilder stringBuilder = new StringBuilder();
    String separator = "";
    for (Category category : selectedCategories) {
      stringBuilder.append(separator);
      separator = ",";
      stringBuilder.append(category.getId());
    }
    return stringBuilder.toString();
  }

  @Override
  public void skip() {
    startRedirecting();
  }

  private void startRedirecting() {
    // -1 sends the user to the starter screen; any other id opens that book's details and closes
    // the current activity.
    if (bookId == -1) {
      view.startStarter();
    } else {
      BookDetailsActivity.start(context, bookId);
      view.finish();
    }
  }

  /**
   * Advances the page before returning it. The error handler in getBooksForCategory steps it back,
   * so a retry asks for the same page.
   */
  private int getPage() {
    page++;
    return page;
  }

  @Override public void onBookLoadComplete(List<Book> books) {
    // Wraps the raw page with ads and sends it to the view, which appends it and then calls
    // setNewData.
    List<CompoundObject> compoundObjects = createCompoundObjectFromBookSource(books);
    view.appendAllBooks(compoundObjects);
  }

  private List<CompoundObject> createCompoundObjectFromBookSource(final List<Book> books) {
    List<CompoundObject> compoundObjects = new ArrayList<>();

    // interval is the number of books between ads and show switches ads on; both come from the
    // remote-config ad model.
    int interval = storePageAdModel.getInBetweenAds().getOption().getInterval();
    StorePageAdModel.InBetweenAds inBetweenAds = storePageAdModel.getInBetweenAds();
    List<StorePageAdModel.AdObject> AdItems = inBetweenAds.getData();

    int i = 0;
    boolean show = inBetweenAds.getOption().isShow();
    for (Book b : books) {
      CompoundObject c = new CompoundObject();
      c.setType(CompoundObject.ObjectType.BOOK);
      c.setData(b);
      compoundObjects.add(c);

      if (show) {
        // An ad follows the book at index i when i is a multiple of interval and at least interval
        // - 1. With interval 5, ads follow indices 5, 10 and 15 (the 6th, 11th and 16th books),
        // and index 0 is skipped. Because i is a multiple of interval here, i % interval is 0, so
        // the first ad item is always used.
        if (i % interval == 0 && i >= interval - 1) {
          CompoundObject compoundObject = new CompoundObject();
          compoundObject.setType(CompoundObject.ObjectType.ADS);
          compoundObject.setData(AdItems.get(i % interval));
          compoundObjects.add(compoundObject);
        }
      }

      i++;
    }

    // A list that has books but fewer than interval gets one ad at its end; for example, interval
    // 5 and 3 books give book, book, book, ad. A list of exactly interval books gets no ad.
    if (show && books.size() < interval && books.size() >= 1) {
      //Ads
      if (AdItems.size() > 0) {
        CompoundObject compoundObject = new CompoundObject();
        compoundObject.setType(CompoundObject.ObjectType.ADS);
        compoundObject.setData(AdItems.get(0));
        compoundObjects.add(compoundObject);
      }

    }

    return compoundObjects;
  }

  @Override
  public void getBooksForCategory(final OnBookLoadComplete listener, long categoryId) {
    Disposable disposable =
        bookRepository.getBookByCategory(categoryId, getPage())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(new Consumer<BaseResponse<CombinedData>>() {
              @Override
              public void accept(BaseResponse<CombinedData> combinedDataBaseResponse)
                  throws Exception {
                // Only a successful response that carries books reaches the listener. Otherwise
                // nothing is appended, but the progress bar is still hidden below.
                if (combinedDataBaseResponse.isSuccess()
                    && combinedDataBaseResponse.getData() != null
                    && combinedDataBaseResponse.getData().getBooks() != null) {
                  // Adult books are removed unless the app-wide adult-content flag is set.
                  if (!OkadaApp.getShowAdultContentFlag()) {
                    listener.onBookLoadComplete(
                        BookManager.filterAdultBook(combinedDataBaseResponse.getData()
                            .getBooks()
                            .getData()));
                  } else {
                    listener.onBookLoadComplete(
                        combinedDataBaseResponse.getData().getBooks().getData());
                  }
                }

                view.showProgressBar(false);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Rolls back the page advanced by getPage, so the next load asks for the failed
                // page again.
                page--;
                ToastUtils.showLongMessage(R.string.error_disconnected);
                view.showProgressBar(false);
              }
            });
    compositeDisposable.add(disposable);
  }

  @Override
  public void loadMore() {
    // Uses this presenter as the listener, so results go through onBookLoadComplete just like the
    // first page.
    getBooksForCategory(this, categoryId);
  }

  @Override public void filter(int itemId) {
    // Maps the filter menu item to a FilterType, stores it on the activity and re-filters; any
    // other id is ignored.
    switch (itemId) {
      case R.id.filterAll:
        setCurrentFilterType(FilterType.ALL);
        filterBook(FilterType.ALL);

        break;

      case R.id.filterFree:
        setCurrentFilterType(FilterType.FREE);
        filterBook(FilterType.FREE);
        break;

      case R.id.filterPaid:
        setCurrentFilterType(FilterType.PAID);
        filterBook(FilterType.PAID);

        break;
    }
  }

  /**
   * The filter type is kept on the hosting activity, so context must be a
   * CategoryBookListActivity. setNewData reads the type back on every page.
   */
  private void setCurrentFilterType(FilterType filterType) {
    ((CategoryBookListActivity) context).setCurrentFilterType(filterType);
  }

  private FilterType getCurrentFilterType() {
    return ((CategoryBookListActivity) context).getCurrentFilterType();
  }

  private void filterBook(final FilterType filterType) {
    // Filters the whole allBooks list, not just the last page, then adds ads and hands the view a
    // complete replacement list.
    compositeDisposable.add(Observable.fromIterable(allBooks)
        .filter(new Predicate<Book>() {
          @Override public boolean test(Book book) throws Exception {
            switch (filterType) {

              case ALL:
                return true;

              case FREE:
                return CurrencyUtils.isFree(book.getPrice());

              case PAID:
                return !CurrencyUtils.isFree(book.getPrice());
            }
            return false;
          }
        })
        .toList()
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(new Consumer<List<Book>>() {
          @Override public void accept(List<Book> books) throws Exception {
            List<CompoundObject> filteredList = createCompoundObjectFromBookSource(books);

            view.updateFilteredList(filteredList);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
          }
        }));
  }

  @Override
  public void setNewData(List<CompoundObject> books) {
    // Only BOOK entries are kept and ad entries are dropped, so each filter pass rebuilds the ads
    // afresh.
    for (CompoundObject compoundObject : books) {
      if (compoundObject.getType() == CompoundObject.ObjectType.BOOK) {
        allBooks.add((Book) compoundObject.getData());
      }
    }

    // Re-filtering after every page means the view ends up showing the filtered full list,
    // replacing what appendAllBooks has just added.
    filterBook(getCurrentFilterType());
  }
}
