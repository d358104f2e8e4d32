/*
 * Binds one home-screen store block to a titled list that scrolls sideways, and picks the adapter
 * from the block's TypeUI. setData hides the whole block when it has no ad object and no items.
 * Otherwise it converts the block's data through Gson into the typed model list for that type and
 * passes it to one of the setDataFor... methods, each of which builds the matching adapter. The
 * holder itself is the book-list adapter's click listener, so book taps come back through
 * onBookClick. A RecycledViewPool given through setViewPool is used only by TABS blocks.
 */
package com.drasavik.features.home.domain.viewholders;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.domain.adapters.home.AuthorSpotlightAdapter;
import com.drasavik.features.home.domain.adapters.home.BookSimpleAdapter;
import com.drasavik.features.home.domain.adapters.home.BookSpotlightAdapter;
import com.drasavik.features.home.domain.adapters.home.HomeAuthorAdapter;
import com.drasavik.features.home.domain.adapters.home.HomeBookListAdapter;
import com.drasavik.features.home.domain.adapters.home.HomeCategoryAdapter;
import com.drasavik.features.home.domain.events.HomeStoreOnGroupClick;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves every block type with one layout, and changes only the adapter and the visibility of the
 * subtitle and see-more views.
 */
public class HomeStoreBlockViewHolder extends BaseViewHolder<StoreBlock>
    implements HomeStoreBlockHolderContract<StoreBlock>, OnBookDetailBookClick {

  @BindView(R.id.blockRecyclerView) EmptyRecyclerView recyclerView;
  @BindView(R.id.seeMoreBtn) TextView seeMoreBtn;
  @BindView(R.id.blockTitle) TextView title;
  @BindView(R.id.blockContainer) LinearLayout blockContainer;
  @BindView(R.id.blockSubtitle) TextView subTitle;

  private Context context;
  /**
   * Created once per holder and then kept, so rebinding a reused holder does not add another
   * divider to the same RecyclerView.
   */
  private DividerItemDecoration itemDecor;
  /**
   * Set from outside through setViewPool and read only when a TABS block is bound; if it was never
   * set, TABS blocks get a null pool.
   */
  private RecyclerView.RecycledViewPool viewPool;

  public HomeStoreBlockViewHolder(View view, Context context) {
    super(view);
    this.context = context;
  }

  public TextView getTitle() {
    return title;
  }

  public void setTitle(TextView title) {
    this.title = title;
  }

  public TextView getSeeMoreBtn() {
    return seeMoreBtn;
  }

  public void setSeeMoreBtn(TextView seeMoreBtn) {
    this.seeMoreBtn = seeMoreBtn;
  }

  public EmptyRecyclerView getRecyclerView() {
    return recyclerView;
  }

  public void setRecyclerView(EmptyRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override public void setData(StoreBlock block) {
    blockContainer.setVisibility(View.VISIBLE);
    // Blocks that carry an ad object skip the emptiness check, so they stay visible even with zero
    // items.
    if ((block.getAdObject() == null)) {
      if (block.getData().getData().size() == 0) {
        blockContainer.setVisibility(View.GONE);
        return;
      } else {
        blockContainer.setVisibility(View.VISIBLE);
      }
    }
    // The null check makes this run on the first bind only; a holder rebound many times keeps one
    // divider decoration.
    if (itemDecor == null) {
      itemDecor =
          new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
      itemDecor.setDrawable(
          context.getResources().getDrawable(R.drawable.divider_horizontal_default));
      recyclerView.addItemDecoration(itemDecor);
    }

    StoreBlock.TypeUI typeUI = block.getTypeUI();
    title.setText(block.getName());

    if (!TextUtils.isEmpty(block.getSubTitle())) {
      subTitle.setText(block.getSubTitle());
      subTitle.setVisibility(View.VISIBLE);
    } else {
      // Without a subtitle the view is set to a 10-pixel height instead of being hidden, and its
      // visibility is left as the earlier bind set it.
      subTitle.setHeight(10);
    }

    // category blocks use a smaller bottom margin under the title
    if (block.getTypeUI().getValue() == StoreBlock.TypeUI.CATEGORY.getValue()) {
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) title.getLayoutParams();
      params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
          ResUtils.getDimens(R.dimen.less_margin));
      title.setLayoutParams(params);
    }

    // Stays null for any TypeUI without a case below; the RecyclerView then keeps the layout
    // manager and adapter from its earlier bind.
    RecyclerView.Adapter adapter = null;

    switch (typeUI) {
      case TABS:
        // The block's generic data list is written to JSON and read back with a TypeToken, which
        // gives a typed List of Book; every case below repeats this round trip with its own model
        // type.
        String jsonBooks = JsonUtils.getInstance().getGson().toJson(block.getData().getData());
        adapter = setDataForBooksOrTabs(JsonUtils.getInstance()
            .getGson()
            .fromJson(jsonBooks, new TypeToken<List<Book>>() {
            }.getType()));
        // Only TABS rows attach the shared pool, so their item views can be reused across the tab
        // blocks that get the same pool.
        recyclerView.setRecycledViewPool(viewPool);
        break;
      case CATEGORY:

        String json = JsonUtils.getInstance().getGson().toJson(block.getData().getData());

        adapter = setDataForCategories(JsonUtils.getInstance()
            .getGson()
            .fromJson(json, new TypeToken<List<Category>>() {
            }.getType()));

        subTitle.setVisibility(View.GONE);
        // Other block types detach any pool so they keep their own item views and do not take
        // views built by the book-list adapter.
        recyclerView.setRecycledViewPool(null);
        break;
      case TOP_AUTHORS:
        String jsonAuthors = JsonUtils.getInstance().getGson().toJson(block.getData().getData());
        adapter = setDataForTopAuthors(JsonUtils.getInstance()
            .getGson()
            .fromJson(jsonAuthors, new TypeToken<List<Author>>() {
            }.getType()));
        // INVISIBLE, unlike GONE in the other cases, keeps the subtitle's space in the layout, so
        // top-author rows keep the title spacing.
        subTitle.setVisibility(View.INVISIBLE);
        recyclerView.setRecycledViewPool(null);
        break;
      case TOP_BOOKS:
        String jsonTopBooks = JsonUtils.getInstance().getGson().toJson(block.getData().getData());
        adapter = setDataForTopBooks(JsonUtils.getInstance()
            .getGson()
            .fromJson(jsonTopBooks, new TypeToken<List<Book>>() {
            }.getType()));
        subTitle.setVisibility(View.GONE);
        recyclerView.setRecycledViewPool(null);
        break;
      case AUTHOR_SPOTLIGHT:
        String jsonAuthorSpotlight = JsonUtils.getInstance().getGson().toJson(block.getData().getData());
        adapter = setDataForAuthorSpotlight(JsonUtils.getInstance()
            .getGson()
            .fromJson(jsonAuthorSpotlight, new TypeToken<List<AuthorSpotlightModel>>() {
            }.getType()));
        subTitle.setVisibility(View.GONE);
        recyclerView.setRecycledViewPool(null);
        break;
      case BOOK_SPOTLIGHT:
        String jsonBookSpotlight = JsonUtils.getInstance().getGson().toJson(block.getData().getData());
        adapter = setDataForBookSpotlight(JsonUtils.getInstance()
            .getGson()
            .fromJson(jsonBookSpotlight, new TypeToken<List<BookSpotlightModel>>() {
            }.getType()));
        subTitle.setVisibility(View.GONE);
        recyclerView.setRecycledViewPool(null);
        break;
    }

    if (adapter != null) {
      // A new horizontal manager is created on each bind that has an adapter, and it asks to
      // prefetch 7 items when the row first scrolls into view.
      final LinearLayoutManager layoutManager =
          new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
      layoutManager.setInitialPrefetchItemCount(7);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);
    }

    if (block.isSeeMore()) {
      // The listener is replaced on every bind, so it always captures the block bound now; a tap
      // posts an event with the block's type and the block itself on the default EventBus.
      seeMoreBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          HomeStoreOnGroupClick event = new HomeStoreOnGroupClick(block.getTypeUI());
          event.setBlock(block);
          EventBus.getDefault().post(event);
        }
      });
      seeMoreBtn.setVisibility(View.VISIBLE);
    } else {
      seeMoreBtn.setVisibility(View.GONE);
    }
  }

  /**
   * context must be a StarterActivity or the cast throws; the full category list is stored on it
   * before trimming. Lists of up to six are shown whole, and longer ones show subList(0, 5), the
   * first five: with 8 categories, 5 are shown.
   */
  @Override public RecyclerView.Adapter setDataForCategories(List<Category> allCategory) {
    ((StarterActivity) context).allCategory = allCategory;

    List<Category> categories;
    if (allCategory.size() > 6) {
      categories = allCategory.subList(0, 5);
    } else {
      categories = allCategory;
    }

    return new HomeCategoryAdapter(context, categories);
  }

  /**
   * Passes this holder as the click listener, so a book tap in the list reaches onBookClick.
   */
  @Override public RecyclerView.Adapter setDataForBooksOrTabs(List<Book> books) {
    return new HomeBookListAdapter(context, books, this);
  }

  @Override public RecyclerView.Adapter setDataForTopAuthors(List<Author> authors) {
    return new HomeAuthorAdapter(context, authors);
  }

  @Override public RecyclerView.Adapter setDataForTopBooks(List<Book> books) {
    return new BookSimpleAdapter(context, books);
  }

  @Override public RecyclerView.Adapter setDataForAuthorSpotlight(List<AuthorSpotlightModel> authors) {
    return new AuthorSpotlightAdapter(context, authors);
  }

  @Override public RecyclerView.Adapter setDataForBookSpotlight(List<BookSpotlightModel> books) {
    return new BookSpotlightAdapter(context, books);
  }

  /**
   * Called by HomeBookListAdapter when a book is tapped, and opens the details screen for that
   * book with the holder's context.
   */
  @Override public void onBookClick(Book book) {
    BookDetailsActivity.start(context, book);
  }

  /**
   * Must be called before setData for a TABS block to use the pool.
   */
  public void setViewPool(RecyclerView.RecycledViewPool viewPool) {
    this.viewPool = viewPool;
  }
}
