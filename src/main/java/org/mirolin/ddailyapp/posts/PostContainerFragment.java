/*
 * Shows one blog post as a three-page ViewPager (post, comments, info) with two floating action
 * buttons that open popup menus. onCreateView reuses or builds the three child fragments, links
 * the pager to the tab strip, builds both popups and picks the preset page. PageListener then
 * swaps the main button for the comments button whenever page 1 is shown. setupScrolls, called
 * once the child WebViews exist, routes post scrolling into scrollFAB, which hides and reveals the
 * main button. Opening a menu rotates its button 45 degrees and fades in an overlay; in two-pane
 * mode the overlay comes from the activity, otherwise from this layout, and that choice decides
 * which path hides it.
 */
package org.mirolin.ddailyapp.posts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.mirolin.ddailyapp.DDApplication;
import org.mirolin.ddailyapp.R;
import org.mirolin.ddailyapp.blogger.DDPost;
import org.mirolin.ddailyapp.blogger.DDRetainedPost;
import org.mirolin.ddailyapp.generic.AndroidVersion;
import org.mirolin.ddailyapp.generic.DDBaseActivity;
import org.mirolin.ddailyapp.generic.DDBaseFragment;
import org.mirolin.ddailyapp.generic.ObservableWebView;
import org.mirolin.ddailyapp.generic.PopupListViewAdapter;
import org.mirolin.ddailyapp.generic.RowItem;
import org.mirolin.ddailyapp.generic.SlidingTabLayout;
import org.mirolin.ddailyapp.generic.StorageManager;
import org.mirolin.ddailyapp.options.IDLogin;

public class PostContainerFragment extends DDBaseFragment {

  /**
   * Shared by animateOut and animateIn so the button eases the same way in both directions.
   */
  private final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

  ViewPagerAdapter adapter;
  ViewPager pager;
  SlidingTabLayout tabs;

  protected FrameLayout customViewContainer;

  /**
   * The post on display; onCreate reads its title, so it must be set by newInstance or restored
   * from the "post" key before then.
   */
  DDPost _currPost;

  /**
   * getPageTitle indexes this array by pager position, so Numboftabs must not exceed its length.
   */
  CharSequence Titles[] = {"POST", "COMMENTS", "INFO"};
  int Numboftabs = 3;

  /**
   * Translucent layer shown behind an open popup; taken from the activity in two-pane mode,
   * otherwise from this fragment's layout.
   */
  protected RelativeLayout transOverley;
  protected FloatingActionButton commFAB;
  protected FloatingActionButton mainFAB;
  /**
   * These flags pick the branch in toggleMainMenu and toggleCommMenu; the popups' dismiss
   * listeners call the toggles, so each flag flips back when its popup closes.
   */
  protected boolean postPopOpen = false;
  protected boolean commentsPopOpen = false;
  protected ListPopupWindow postPopup;
  protected ListPopupWindow commentsPopup;

  private boolean mIsAnimatingOut = false;


  protected boolean isTwoPane = false;

  /**
   * Assigned only when onCreateView creates a new child rather than finding one by tag.
   */
  public DDPostView postView;

  public DDPostCommentsView commentView;

  protected int presetTab;

  private RelativeLayout view;

  /**
   * prevScrollMax holds the last vertical offset seen by scrollFAB; cummScrollDelta sums the
   * downward movement since the last upward move or page change.
   */
  int prevScrollMax = 0;
  int cummScrollDelta = 0;

  /**
   * The post, tab index and container live only on this object. The post is saved in
   * onSaveInstanceState; the tab index and container are not, so after re-creation by the
   * framework they take default values.
   */
  public static PostContainerFragment newInstance(DDPost post, int preSelect, FrameLayout customViewContainer) {
    PostContainerFragment fragment = new PostContainerFragment();

    fragment._currPost = post;
    fragment.presetTab = preSelect;
    fragment.customViewContainer = customViewContainer;

    return fragment;
  }

  /**
   * The framework re-creates fragments through this constructor, so values set by newInstance are
   * gone then, except the post written in onSaveInstanceState.
   */
  public PostContainerFragment() {
        /*Empty Constructor*/
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A saved post wins over one set by newInstance, so a re-created fragment keeps showing the
    // same post.
    if (savedInstanceState != null) {
      _currPost = (DDPost) savedInstanceState.getParcelable("post");
    }

    // Fails if no post was supplied and none was saved.
    setTitle(_currPost.title);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The same restore as in onCreate, so the views below are built from the saved post.
    if (savedInstanceState != null) {
      _currPost = (DDPost) savedInstanceState.getParcelable("post");
    }

    view = (RelativeLayout) inflater.inflate(R.layout.pager_holder, container, false);
    view.setBackgroundColor(Color.WHITE);

    _viewCache = view;

    // A container passed to newInstance takes precedence; otherwise the layout's own video
    // container is used.
    if (customViewContainer == null) {
      customViewContainer = (FrameLayout) view.findViewById(R.id.video_view_container);
    }

    ((DDBaseActivity) getActivity()).setPostView(this);

    ArrayList<DDBaseFragment> fragments = new ArrayList<DDBaseFragment>();

    // Each child is first looked up by tag ("post", "comments", "postinfo") in the activity's
    // fragment manager, so an existing one is reused instead of a second being made.
    DDPostView frag = (DDPostView) getActivity().getSupportFragmentManager().findFragmentByTag("post");

    if (frag == null) {
      boolean sidebar = ((DDBaseActivity) getActivity()).isTwoPaneActivity();
      frag = DDPostView.newInstance(_currPost, sidebar, getActivity(), customViewContainer, this);
      frag.setTitle(getResources().getString(R.string.posts));
      frag.setIconResource(R.drawable.icn_tab_posts);
      frag.setHandlerTag("post");
      postView = frag;
    }

    fragments.add(frag);

    DDPostCommentsView commentFrag = (DDPostCommentsView) getActivity().getSupportFragmentManager().findFragmentByTag("comments");

    if (commentFrag == null) {
      commentFrag = DDPostCommentsView.newInstance(this);
      commentFrag.setPost(_currPost);
      commentFrag.setTitle(getResources().getString(R.string.comments));
      commentFrag.setIconResource(R.drawable.icn_tab_comments);
      commentFrag.setHandlerTag("comments");
      commentView = commentFrag;
    }

    fragments.add(commentFrag);

    DDPostInfoView infoFrag = (DDPostInfoView) getActivity().getSupportFragmentManager().findFragmentByTag("postinfo");

    if (infoFrag == null) {
      infoFrag = new DDPostInfoView();
      infoFrag.setPost(_currPost);
      infoFrag.setTitle(getResources().getString(R.string.info));
      infoFrag.setIconResource(R.drawable.icn_tab_info);
      infoFrag.setHandlerTag("postinfo");
    }

    fragments.add(infoFrag);

    // The adapter is given the activity's fragment manager, the same one searched by tag above.
    adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), Titles, Numboftabs);
    adapter.setFragments(fragments);

    pager = (ViewPager) view.findViewById(R.id.pager);
    pager.setAdapter(adapter);
    // With three pages, a limit of 2 keeps every page attached whichever one is selected, so
    // neither WebView is torn down when switching tabs.
    pager.setOffscreenPageLimit(2);

    PageListener pageListener = new PageListener();
    pager.addOnPageChangeListener(pageListener);

    tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
    tabs.setDistributeEvenly(true);

    // Every tab position gets the same accent-coloured indicator.
    tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
      @Override
      public int getIndicatorColor(int position) {
        return getResources().getColor(R.color.colorAccent);
      }

    });

    tabs.setViewPager(pager);

    commFAB = (FloatingActionButton) view.findViewById(R.id.comment_fab);
    // The comments button starts gone; only PageListener's showCommFAB brings it in, on page 1.
    commFAB.setVisibility(View.GONE);
    mainFAB = (FloatingActionButton) view.findViewById(R.id.main_fab);

    // Both popups anchor to the buttons, so this must follow the two findViewById calls.
    setupPopups();

    commFAB.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleCommMenu(false);
      }
    });

    mainFAB.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleMainMenu(false);
      }
    });

    // A negative preset means no preference; on a re-created view the preset is not reapplied.
    if (presetTab >= 0 && savedInstanceState == null) {
      pager.setCurrentItem(presetTab);
    }

    // report the post to analytics
    ReportPost();

    // comment button always hidden at startup
    hideCommFAB();

    // check if we're running in two pane mode or singular mode. sidebar on/off
    isTwoPane = ((DDBaseActivity) getActivity()).isTwoPaneActivity();

    // In single-pane mode the overlay is made clickable so touches on it are consumed rather than
    // reaching the views underneath.
    if (isTwoPane) {
      transOverley = ((DDBaseActivity) getActivity()).getTransOver();
    } else {
      transOverley = (RelativeLayout) view.findViewById(R.id.trans_overlay);
      transOverley.setClickable(true);
    }

    return view;
  }

  /**
   * this method can only be called after the view has been fully initialized.
   */
  public void setupScrolls() {
    // Only the post WebView drives the main button; the comments WebView gets a callback that does
    // nothing.
    if (postView._post_WebView != null) {
      postView._post_WebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
          scrollFAB(mainFAB, t);
        }
      });
    }

    if (commentView._post_WebView != null) {
      commentView._post_WebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
        }
      });
    }
  }

  /**
   * Example from zero: offset 5 gives delta 5 and total 5; offset 15 gives delta 10, the total
   * crosses 12 so the button animates out and the total becomes 15; offset 30 adds 15 with no
   * second animation; offset 20 gives delta -10, so the button animates back in and the total
   * resets to 0.
   */
  final void scrollFAB(final FloatingActionButton fab, final int scrolY) {
    int yDiff = scrolY - prevScrollMax;

    if (yDiff > 0) {
      // Testing for the crossing, not the total, fires animateOut once per downward run instead of
      // on every scroll event.
      if (cummScrollDelta < 12 && (cummScrollDelta + yDiff) >= 12) {
        animateOut(fab);
      }

      cummScrollDelta += yDiff;
    } else {
      // Any non-positive delta, including zero, ends the run and brings the button back if it had
      // moved down at all.
      if (cummScrollDelta != 0) {
        animateIn(fab);
        cummScrollDelta = 0;
      }
    }

    prevScrollMax = scrolY;
  }

  private void setupPopups() {
    // Row order fixes the switch positions below: 0 shares, 1 starts the image screen, 2 toggles
    // the favourite, so reordering rows means changing the cases.
    postPopup = new ListPopupWindow(getActivity());
    postPopup.setAnchorView(mainFAB);
    postPopup.setDropDownGravity(Gravity.END);
    // Runs on outside taps and also after an item click, because each item handler calls dismiss
    // first; either way the toggle clears postPopOpen and hides the overlay in single-pane mode.
    postPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        toggleMainMenu(false);
      }
    });

    List<RowItem> rowItems = new ArrayList<RowItem>();

    rowItems.add(new RowItem("Share", R.drawable.icn_context_share));
    rowItems.add(new RowItem("Save images", R.drawable.icn_context_image));
    rowItems.add(new RowItem("Add to favs", R.drawable.icn_context_fav));

    PopupListViewAdapter menuAdapter = new PopupListViewAdapter(getActivity(), R.layout.context_row_item, rowItems);
    postPopup.setAdapter(menuAdapter);
    // The popup is sized to its widest row so no label is cut off.
    postPopup.setContentWidth(measureContentWidth(menuAdapter));
    postPopup.setVerticalOffset(32); // a bit of margin

    postPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        postPopup.dismiss();

        switch (position) {
          case 0: {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the post's web URL is shared, as plain text, through the system chooser.
            share.putExtra(Intent.EXTRA_TEXT, _currPost.webUrl);
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, "Share via"));

            // hideTrans(true) acts only in two-pane mode; in single-pane mode the dismiss
            // listener's toggle has already hidden the overlay.
            hideTrans(true);
            break;
          }
          case 1: {

            // The "Save images" row passes the post's content and title to DDDrawFriendActivity.
            Intent drawFriend = new Intent(getActivity().getApplicationContext(), DDDrawFriendActivity.class);
            drawFriend.putExtra("postContent", _currPost.content);
            drawFriend.putExtra("postTitle", _currPost.title);
            startActivity(drawFriend);

            hideTrans(true);
            break;
          }
          case 2: {

            favPost();

            hideTrans(true);
            break;
          }
        }
      }
    });

    commentsPopup = new ListPopupWindow(getActivity());
    commentsPopup.setAnchorView(commFAB);
    commentsPopup.setDropDownGravity(Gravity.END);
    commentsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        toggleCommMenu(false);
      }
    });

    rowItems = new ArrayList<RowItem>();

    rowItems.add(new RowItem("ID login", R.drawable.icn_context_id));
    rowItems.add(new RowItem("Refresh", R.drawable.icn_context_refresh));
    rowItems.add(new RowItem("Add", R.drawable.icn_context_comment));

    menuAdapter = new PopupListViewAdapter(getActivity(), R.layout.context_row_item, rowItems);
    commentsPopup.setAdapter(menuAdapter);
    commentsPopup.setContentWidth(measureContentWidth(menuAdapter));
    commentsPopup.setVerticalOffset(32); // a bit of margin

    commentsPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        commentsPopup.dismiss();

        switch (position) {
          case 0: {

            // The login dialog is shown through the activity's fragment manager under the tag
            // "idlogin".
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            // Create and show the dialog.
            IDLogin newFragment = IDLogin.newInstance();

            newFragment.show(ft, "idlogin");

            hideTrans(true);
            break;
          }
          case 1: {
            reloadComment();

            hideTrans(true);
            break;
          }
          case 2: {
            newComment();

            hideTrans(true);
            break;
          }
        }
      }
    });
  }

  /**
   * Toggles the post in the stored favourites: the whole list is loaded, the post is matched by
   * postId ignoring case, then removed if present or appended if not, and the full list is written
   * back. An entry that throws during the match is logged and skipped.
   */
  final void favPost() {
    ArrayList<DDRetainedPost> favPosts = StorageManager.RetrieveFavorites(getActivity());

    DDRetainedPost currPost = null;

    boolean AlreadyFaved = false;

    for (int j = 0; j < favPosts.size(); j++) {
      try {
        if (favPosts.get(j).postId.equalsIgnoreCase(_currPost.postId)) {
          AlreadyFaved = true;
          currPost = favPosts.get(j);
          break;
        }
      } catch (Exception ex) {
        Log.d("favEx", "error parsing favs: " + ex.getMessage());
      }
    }

    if (!AlreadyFaved) {
      favPosts.add(new DDRetainedPost(_currPost));

      Toast.makeText(getActivity(), R.string.post_faved, Toast.LENGTH_SHORT).show();
    } else {
      // Removes the exact entry found by the loop above.
      favPosts.remove(currPost);

      Toast.makeText(getActivity(), R.string.post_unfaved, Toast.LENGTH_SHORT).show();
    }

    StorageManager.StoreFavorites(getActivity(), favPosts);
  }

  /**
   * Measures each row with unconstrained specs and returns the widest plus 64 pixels; an empty
   * adapter yields 64. One FrameLayout is created lazily as the parent for getView, and the
   * returned view is passed back as convertView while the view type stays the same.
   */
  private int measureContentWidth(ListAdapter adapterToMeasure) {
    View mMeasureParent = null;
    int maxWidth = 0;

    View itemView = null;

    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);


    final int count = adapterToMeasure.getCount();
    int lastViewType = 0;

    for (int i = 0; i < count; i++) {
      final int positionType = adapterToMeasure.getItemViewType(i);

      // Dropping the reused view on a type change keeps the adapter from being handed a view of
      // another type.
      if (positionType != lastViewType) {
        lastViewType = positionType;
        itemView = null;
      }

      if (mMeasureParent == null) {
        mMeasureParent = new FrameLayout(getActivity());
      }

      itemView = adapterToMeasure.getView(i, itemView, (ViewGroup) mMeasureParent);

      itemView.measure(widthMeasureSpec, heightMeasureSpec);

      final int itemWidth = itemView.getMeasuredWidth();

      if (itemWidth > maxWidth) maxWidth = itemWidth;
    }

    return maxWidth + 64; // extra room beside the widest item
  }

  private void showTrans() {
    // Fades from transparent to opaque over 250 ms; the view is made visible right after the
    // animation starts.
    AlphaAnimation anim = new AlphaAnimation(0f, 1f);
    anim.setDuration(250);

    transOverley.startAnimation(anim);
    transOverley.setVisibility(View.VISIBLE);
  }

  private void hideTrans() {
    hideTrans(false);
  }

  /**
   * Only two combinations proceed: single-pane with fromPopUp false (the toggles) and two-pane
   * with fromPopUp true (the popup item handlers). The other two return at once.
   */
  final void hideTrans(boolean fromPopUp) {
    if (isTwoPane && !fromPopUp) return;

    if (!isTwoPane && fromPopUp) return;

    AlphaAnimation anim = new AlphaAnimation(1f, 0f);
    anim.setDuration(250);

    transOverley.startAnimation(anim);
    // Visibility drops to GONE only after the 250 ms fade, so the fade can be seen before the
    // overlay stops taking touches.
    transOverley.postDelayed(new Runnable() {
      @Override
      public void run() {
        transOverley.setVisibility(View.GONE);
      }
    }, 250);
  }

  final void toggleCommMenu(boolean postBoardCast) {
    // The button stays unclickable until rotateImageView re-enables it 250 ms later, so a quick
    // second tap cannot toggle again mid-animation.
    commFAB.setClickable(false);

    // The closing branch leaves the popup alone; on the dismiss-listener path it has already
    // closed.
    if (commentsPopOpen) {
      hideTrans();
      rotateImageView(true, commFAB);
      commentsPopOpen = false;
    } else {
      commentsPopOpen = true;
      commentsPopup.show();
      rotateImageView(false, commFAB);
      showTrans();
    }
  }

  final void toggleMainMenu(boolean postBoardCast) {
    mainFAB.setClickable(false);

    Log.d("mainMenu", "state: " + postPopOpen);

    if (postPopOpen) {
      hideTrans();
      rotateImageView(true, mainFAB);
      postPopOpen = false;
    } else {
      postPopOpen = true;
      postPopup.show();
      rotateImageView(false, mainFAB);
      showTrans();
    }
  }

  /**
   * Opening turns the icon from 0 to 45 degrees and closing from 45 back to 0, both around its
   * centre. Fill-after holds the end angle, and clicks come back after 250 ms, the same as the
   * animation's length.
   */
  public void rotateImageView(boolean anticlockwise, final FloatingActionButton fab) {
    float startAngle, endAngle;
    if (anticlockwise) {
      startAngle = 45;
      endAngle = 0;
    } else {
      startAngle = 0;
      endAngle = 45;
    }

    RotateAnimation rotate = new RotateAnimation(startAngle,
        endAngle, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);

    rotate.setDuration(250);
    rotate.setFillBefore(true);
    rotate.setFillAfter(true);

    fab.startAnimation(rotate);
    fab.postDelayed(new Runnable() {
      @Override
      public void run() {
        fab.setClickable(true);
      }
    }, 250);
  }

  final void reloadComment() {
    commentView.onRefresh();
  }

  /**
   * Scrolls the comments WebView to the end of its document; from KitKat evaluateJavascript is
   * used, otherwise a javascript: URL is loaded.
   */
  final void newComment() {
    // scroll to the bottom of the comments
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      commentView._post_WebView.evaluateJavascript("window.scrollTo(0,document.body.scrollHeight);", null);
    } else {
      commentView._post_WebView.loadUrl("javascript:(function() { window.scrollTo(0,document.body.scrollHeight);})()");
    }
  }

  /**
   * Sends one analytics event per post label and one for the author's display name; the label list
   * and author must be non-null.
   */
  private void ReportPost() {
    Tracker gaTracker = ((DDApplication) getActivity().getApplication()).getTracker();

    for (String label : _currPost.labels) {
      gaTracker.send(new HitBuilders.EventBuilder().setCategory("Desu Daily").setAction("Label").setLabel(label).build());
    }

    gaTracker.send(new HitBuilders.EventBuilder().setCategory("Desu Daily").setAction("Author").setLabel(_currPost.author.displayName).build());
  }

  /**
   * From Ice Cream Sandwich the button scales and fades to zero on a hardware layer but stays
   * VISIBLE, so it is made unclickable to stop taps on the hidden button. Older versions play the
   * fab_out animation resource.
   */
  private void animateOut(FloatingActionButton fab) {
    fab.setClickable(false);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      ViewCompat.animate(fab).scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setInterpolator(INTERPOLATOR).withLayer().setDuration(250).start();
    } else {
      Animation anim = AnimationUtils.loadAnimation(fab.getContext(), R.anim.fab_out);
      anim.setInterpolator(INTERPOLATOR);
      anim.setDuration(250);
      fab.startAnimation(anim);
    }
  }

  /**
   * Visibility is set first because the button may be GONE, as commFAB is at startup. The 250 ms
   * start delay lets the other button's 250 ms exit finish before this one grows back.
   */
  private void animateIn(final FloatingActionButton fab) {
    fab.setVisibility(View.VISIBLE);
    fab.bringToFront();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      ViewCompat.animate(fab).scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setInterpolator(INTERPOLATOR).withLayer().setListener(null).setDuration(250).setStartDelay(250).start();
    } else {
      Animation anim = AnimationUtils.loadAnimation(fab.getContext(), R.anim.fab_in);
      anim.setDuration(250);
      anim.setStartTime(250);
      anim.setInterpolator(INTERPOLATOR);
      fab.startAnimation(anim);
    }

    // Clicks return after 250 ms, while the delayed scale-in is still running.
    fab.postDelayed(new Runnable() {
      @Override
      public void run() {
        fab.setClickable(true);
      }
    }, 250);
  }

  /**
   * These swap the two buttons: the comments tab shows commFAB in place of mainFAB. commFAB is
   * checked for null as a sign that the view exists.
   */
  public void showCommFAB() {
    if (commFAB != null) {
      animateOut(mainFAB);
      animateIn(commFAB);
    }
  }

  public void hideCommFAB() {
    if (commFAB != null) {
      animateOut(commFAB);
      animateIn(mainFAB);
    }
  }

  /**
   * Called on each page change so scrollFAB measures the new page from offset 0 instead of the old
   * page's last offset.
   */
  public void clearScrollData() {
    prevScrollMax = 0;
    cummScrollDelta = 0;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The post goes under "post", the comments WebView's state is nested under "commentWebView",
    // and the post WebView writes its state straight into outState; both views must be non-null
    // here.
    super.onSaveInstanceState(outState);

    outState.putParcelable("post", _currPost);

    Bundle commentState = new Bundle();
    commentView._post_WebView.saveState(commentState);
    outState.putBundle("commentWebView", commentState);
    postView._post_WebView.saveState(outState);
  }

  @Override
  public void onResume() {
    super.onResume();

    // CookieSyncManager is used only before Lollipop; sync starts in onResume and stops in onStop.
    if (AndroidVersion.isBeforeLollipop()) {
      CookieSyncManager.getInstance().startSync();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (AndroidVersion.isBeforeLollipop()) {
      CookieSyncManager.getInstance().stopSync();
    }
  }

  /**
   * Page 1 is the comments tab; every page change clears the scroll tracking and picks which
   * button to show.
   */
  class PageListener extends ViewPager.SimpleOnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
      Log.d("postConAct", "page selected " + position);

        /* clear old values */
      clearScrollData();

      if (position == 1) {
        showCommFAB();
      } else {
        hideCommFAB();
      }
    }
  }

  /**
   * Serves the three prebuilt children by position; the fragment list must hold at least three
   * entries, and any position above 1 maps to index 2.
   */
  public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[];
    int NumbOfTabs;
    ArrayList<DDBaseFragment> _fragments;

    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
      super(fm);
      Titles = mTitles;
      NumbOfTabs = mNumbOfTabs;
    }

    /**
     * Must run before pager.setAdapter, which is when the pager starts asking for items.
     */
    public void setFragments(ArrayList<DDBaseFragment> fragments) {
      _fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      Log.d("postConAct", "get item!");
      if (position == 0) // if the position is 0 we are returning the First tab
      {
        return _fragments.get(0);
      } else if (position == 1) {
        return _fragments.get(1);
      } else {
        return _fragments.get(2);
      }
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return Titles[position];
    }

    @Override
    public int getCount() {
      return NumbOfTabs;
    }
  }
}
