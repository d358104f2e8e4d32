/*
 * Loads every stored category off the main thread and hands the view one list: two fixed entries,
 * Books and Authors, followed by the rows read from the database. The view calls start, which runs
 * the load through subscribe. Both finish and unSubscribe clear the composite of subscriptions
 * held by the base presenter.
 */
package com.drasavik.features.chart;

import android.annotation.SuppressLint;
import android.content.Context;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.chart.domain.adapters.GridChartAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ChartPresenter extends AbsPresenter implements ChartContract.Presenter {
    private ChartContract.View view;
    private Context context;

    /**
     * Registers this presenter with the view so the view can call back into it. It also sets the
     * composite and scheduler provider, which are fields inherited from the base class.
     */
    public ChartPresenter(ChartContract.View view, Context context) {
        this.view = view;
        this.view.setPresenter(this);
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
        this.schedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        compositeDisposable.clear();
    }

    @Override
    public void subscribe() {
        loadAllItem();
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    private void handleError(Throwable throwable) {
        view.showProgressBar(false);
        throwable.printStackTrace();
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    @Override
    public void loadAllItem() {
        // The query runs inside the callable on the io scheduler, and the result is delivered on
        // the ui scheduler, so populateData is called on the ui thread. If the query throws, the
        // error consumer hides the progress bar instead.
        Observable.fromCallable(new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {

                return AppDatabase.getInstance().categoryDao().
                        getAll();

            }
        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Category>>() {
                    @Override
                    public void accept(List<Category> categoryList) throws Exception {
                        // A fresh list keeps the two fixed entries ahead of the stored ones. An
                        // empty table still yields a list of exactly two entries.
                        List<Category> list = new ArrayList<>();
                        list.addAll(getFirstTwoDummyCategory());
                        list.addAll(categoryList);
                        view.populateData(list);
                    }
                }, throwable);
    }

    //leading Books and Authors entries shown before the stored categories
    private List<Category> getFirstTwoDummyCategory() {
        List<Category> categories = new ArrayList<>();
        // Books gets id -2 and Authors id -1. The order they are added here is the order the view
        // receives them in.
        Category topBooks = new Category(ResUtils.getString(R.string.Books), -2L, "", false);
        Category authorsCategory = new Category(ResUtils.getString(R.string.Authors), -1L, "", false);
        categories.add(topBooks);
        categories.add(authorsCategory);
        return categories;
    }


    /**
     * This is an instance field initializer, so it runs during construction before the constructor
     * body. It is therefore already set whenever loadAllItem passes it as the error handler, even
     * though it is declared below.
     */
    Consumer throwable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
        }
    };

    @Override
    public void onChartItemClick(Category chart, GridChartAdapter.GridChartType type) {
    }
}
