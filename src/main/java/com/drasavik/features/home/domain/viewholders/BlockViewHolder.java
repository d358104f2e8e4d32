/*
 * Renders one home-screen block: a title, optional subtitle, optional see-more link and a nested
 * horizontal or vertical RecyclerView. setData hides blocks with no items, picks an adapter
 * factory by the block's UI type after casting its raw items to the matching model class, applies
 * group-specific title styling, then installs the adapter with a fresh LinearLayoutManager. Taps
 * on see-more go out as OnGroupClick events on the default EventBus, and book taps from the detail
 * adapter come back through onBookClick. The Context given to the constructor is shared by every
 * adapter, the divider and the font.
 */
package com.drasavik.features.home.domain.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ConvertUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.domain.adapters.home.AuthorSpotlightAdapter;
import com.drasavik.features.home.domain.adapters.home.BookSimpleAdapter;
import com.drasavik.features.home.domain.adapters.home.BookSpotlightAdapter;
import com.drasavik.features.home.domain.adapters.home.HomeAuthorAdapter;
import com.drasavik.features.home.domain.adapters.home.HomeBookListAdapter;
import com.drasavik.features.home.domain.adapters.home.HomeCategoryAdapter;
import com.drasavik.features.home.domain.events.OnGroupClick;
import com.drasavik.features.search.domain.adapters.RecentSearchAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlockViewHolder extends BaseViewHolder<Block>
        implements BlockHolderImpl<Block>, OnBookDetailBookClick {

  @BindView(R.id.blockContainer)
  LinearLayout blockContainer;
  @BindView(R.id.blockTitle)
  TextView title;
  @BindView(R.id.blockSubtitle)
  TextView subTitle;
  @BindView(R.id.seeMoreBtn)
  TextView seeMoreBtn;
  @BindView(R.id.blockRecyclerView)
  EmptyRecyclerView recyclerView;
  private Context context;
  /**
   * Created once per holder and kept, since the holder is reused for many blocks and adding it on
   * every bind would stack dividers.
   */
  private DividerItemDecoration itemDecor;
  /**
   * Shared pool set from outside with setViewPool; only BOOK_DETAIL blocks attach it, so their
   * item views can be reused across blocks.
   */
  private RecyclerView.RecycledViewPool viewPool;


  public BlockViewHolder(View itemView, Context context) {
    super(itemView);
    this.context = context;
  }


  public TextView getTitle() {
    return title;
  }


  public void setTitle(TextView title) {
    this.title = title;
  }

  public TextView getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(TextView subTitle) {
    this.subTitle = subTitle;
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

  @Override
  public void setData(final Block block) {
    // An empty block collapses the whole container and returns before title, adapter or see-more
    // are touched, so those keep whatever the previous bind left.
    if (block.getData().size() == 0) {
      blockContainer.setVisibility(View.GONE);
      return;
    }
    blockContainer.setVisibility(View.VISIBLE);
    if (itemDecor == null) {
      itemDecor = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
      itemDecor.setDrawable(context.getResources().getDrawable(R.drawable.divider_horizontal_default));
      recyclerView.addItemDecoration(itemDecor);
    }
    RecyclerView.Adapter adapter = null;
    // The constant is chosen by using getValue() as an index into values(), so it matches only
    // when getValue() equals the constant's ordinal; an out-of-range value throws
    // ArrayIndexOutOfBoundsException.
    Block.TypeUI typeUI = Block.TypeUI.values()[block.getTypeUI().getValue()];
    Block.TypeGroup typeGroup = Block.TypeGroup.values()[block.getTypeGroup().getValue()];
    title.setText(block.getTitle());
    if (!TextUtils.isEmpty(block.getSubTitle())) {
      subTitle.setText(block.getSubTitle());
      subTitle.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the subtitle's space in the layout; category blocks change this to GONE
      // below.
      subTitle.setVisibility(View.INVISIBLE);
    }
    if (block.getTypeGroup() == Block.TypeGroup.CATEGORY) {
      // Assumes the title sits in a RelativeLayout; category blocks get a smaller bottom margin,
      // other groups leave the margin as it is.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
      layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, ResUtils.getDimens(R.dimen.less_margin));
      title.setLayoutParams(layoutParams);
    }
    // Horizontal unless the block is a recent-search list.
    int blockOrientation = LinearLayout.HORIZONTAL;
    // Each case casts the raw items to its model class, builds the adapter and sets the pool: null
    // for most, the shared pool for BOOK_DETAIL, while SEARCH_RECENT keeps whatever pool is
    // already set.
    switch (typeUI) {
      case CATEGORIES_SQUARE:
        List<Category> categoryList = ConvertUtils.convertInstanceOfObject(block.getData(), Category.class);
        adapter = setDataForCategories(categoryList);
        subTitle.setVisibility(View.GONE);
        recyclerView.setRecycledViewPool(null);
        break;
      case BOOK_DETAIL:
        List<Book> listBookDetail = ConvertUtils.convertInstanceOfObject(block.getData(), Book.class);
        adapter = setDataForBookDetail(listBookDetail);
        recyclerView.setRecycledViewPool(viewPool);
        break;
      case AUTHORS:
        List<Author> authorList = ConvertUtils.convertInstanceOfObject(block.getData(), Author.class);
        adapter = setDataForAuthors(authorList);
        recyclerView.setRecycledViewPool(null);
        break;
      case BOOK_SIMPLE:
        List<Book> listBookSimple = ConvertUtils.convertInstanceOfObject(block.getData(), Book.class);
        adapter = setDataForBookSimple(listBookSimple);
        recyclerView.setRecycledViewPool(null);
        break;
      case AUTHOR_SPOTLIGHT:
        List<AuthorSpotlightModel> authorSpotlightModels = ConvertUtils.convertInstanceOfObject(block.getData(), AuthorSpotlightModel.class);
        adapter = setDataForAuthorSpotlight(authorSpotlightModels);
        recyclerView.setRecycledViewPool(null);
        break;
      case BOOK_SPOTLIGHT:
        List<BookSpotlightModel> bookSpotlightModels = ConvertUtils.convertInstanceOfObject(block.getData(), BookSpotlightModel.class);
        adapter = setDataForBookSpotlight(bookSpotlightModels);
        recyclerView.setRecycledViewPool(null);
        break;
      case SEARCH_RECENT:
        List<RecentSearch> searchList = ConvertUtils.convertInstanceOfObject(block.getData(), RecentSearch.class);
        adapter = setDataForRecentSearch(searchList);
        blockOrientation = LinearLayout.VERTICAL;
        break;
    }
    // Cases fall through to one font change; other groups keep the title's current typeface,
    // including one set by an earlier bind of this holder.
    switch (typeGroup) {
      case TOP_AUTHOR:
      case TOP_BOOK:
      case SEARCH_RECENT :
        // The font is loaded from assets on each bind of these groups.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
        title.setTypeface(font);
    }

    // With no matching UI type the adapter stays null and the list keeps its previous layout
    // manager and adapter.
    if (adapter != null) {
      LinearLayoutManager llm = new LinearLayoutManager(
              context,
              blockOrientation,
              false);
      // Prefetches up to 7 nested items when the nested list comes into view inside the outer
      // list.
      llm.setInitialPrefetchItemCount(7);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(llm);
      recyclerView.setAdapter(adapter);
    }

    if (block.isSeeMore()) {
      seeMoreBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The event carries the block's group type and the block itself, captured from this
          // bind.
          OnGroupClick onGroupClick = new OnGroupClick(block.getTypeGroup());
          onGroupClick.setBlock(block);
          EventBus.getDefault().post(onGroupClick);
        }
      });
      seeMoreBtn.setVisibility(View.VISIBLE);
    } else {
      seeMoreBtn.setVisibility(View.GONE);
    }
  }

  @Override
  public RecyclerView.Adapter setDataForCategories(List<Category> categoryList) {
    return new HomeCategoryAdapter(context, categoryList);
  }

  @Override
  public RecyclerView.Adapter setDataForBookDetail(List<Book> listBookDetail) {
    // Passes this holder as the book click callback, which routes taps to onBookClick.
    return new HomeBookListAdapter(context, listBookDetail, this);
  }

  @Override
  public RecyclerView.Adapter setDataForAuthors(List<Author> authorList) {
    return new HomeAuthorAdapter(context, authorList);
  }

  @Override
  public RecyclerView.Adapter setDataForBookSimple(List<Book> listBookSimple) {
    return new BookSimpleAdapter(context, listBookSimple);
  }

  @Override
  public RecyclerView.Adapter setDataForRecentSearch(List<RecentSearch> list) {
    return new RecentSearchAdapter(context, list);
  }

  @Override
  public RecyclerView.Adapter setDataForAuthorSpotlight(List<AuthorSpotlightModel> authorSpotlightModels) {
    return new AuthorSpotlightAdapter(context, authorSpotlightModels);
  }

  @Override
  public RecyclerView.Adapter setDataForBookSpotlight(List<BookSpotlightModel> bookSpotlightModels) {
    return new BookSpotlightAdapter(context, bookSpotlightModels);
  }

  @Override
  public void onBookClick(Book bookDetail) {
    // Opens the book details screen with the holder's stored Context.
    BookDetailsActivity.start(context, bookDetail);
  }

  /**
   * Must be called before setData for a BOOK_DETAIL block to use the shared pool; otherwise null
   * is attached.
   */
  public void setViewPool(RecyclerView.RecycledViewPool viewPool) {
    this.viewPool = viewPool;
  }
}
