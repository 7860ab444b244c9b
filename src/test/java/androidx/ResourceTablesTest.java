/*
 * Robolectric tests that build DrawerLayout, RecyclerView and ViewTreeLifecycleOwner against a
 * bare activity and check that each reads the app's attributes, dimensions and view ids. Each test
 * builds an AttributeSet keyed by the app's attribute ids, constructs the widget from it, and
 * asserts on what the widget derived. The activity and its display density are set up fresh before
 * every test.
 */
package androidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The androidx libraries find the app's resources through the tables in src/main/java. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTablesTest {
  /**
   * A framework drawable that fills all four fast-scroll thumb and track slots, so the test needs
   * no drawable of its own.
   */
  private static final String SELECTOR = "@android:drawable/list_selector_background";
  private Activity activity;
  private float density;

  @Before
  public void setUp() {
    // setup() takes the activity through its start-up calls, so its resources and window are ready
    // before any widget is built.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Used to turn dp values into the pixels the widgets return, e.g. 4dp at density 2 is 8 px.
    density = activity.getResources().getDisplayMetrics().density;
  }

  /** The app's attribute id, as a layout that names the attribute would give it. */
  private int attr(String name) {
    // getIdentifier returns 0 for a name the app doesn't define, and an attribute added with id 0
    // matches nothing the widget asks for.
    return activity.getResources().getIdentifier(name, "attr", activity.getPackageName());
  }

  @Test
  public void drawerElevationComesFromItsAttributeOrTheDefaultDimension() {
    // With no attributes the elevation falls back to the default dimension: 10dp, e.g. 20 px at
    // density 2. The 0.01 delta absorbs float rounding.
    assertEquals(10 * density, new DrawerLayout(activity).getDrawerElevation(), 0.01f);

    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(attr("elevation"), "4dp")
        .build();
    // An explicit elevation of 4dp replaces the default, so the expected value is 4 * density.
    assertEquals(4 * density, new DrawerLayout(activity, attrs).getDrawerElevation(), 0.01f);
  }

  @Test
  public void recyclerViewReadsItsLayoutManagerAttributes() {
    AttributeSet grid = Robolectric.buildAttributeSet()
        .addAttribute(attr("layoutManager"), GridLayoutManager.class.getName())
        .addAttribute(attr("spanCount"), "3")
        .addAttribute(android.R.attr.orientation, "horizontal")
        .addAttribute(attr("reverseLayout"), "true")
        .build();
    // RecyclerView instantiates the layout manager from the class name given in the attributes, so
    // the cast holds only if that name was read.
    GridLayoutManager gridManager =
        (GridLayoutManager) new RecyclerView(activity, grid).getLayoutManager();
    assertEquals(3, gridManager.getSpanCount());
    assertEquals(RecyclerView.HORIZONTAL, gridManager.getOrientation());
    assertTrue(gridManager.getReverseLayout());

    // GridLayoutManager refuses stackFromEnd, so a linear one carries it.
    AttributeSet linear = Robolectric.buildAttributeSet()
        .addAttribute(attr("layoutManager"), LinearLayoutManager.class.getName())
        .addAttribute(attr("stackFromEnd"), "true")
        .build();
    LinearLayoutManager linearManager =
        (LinearLayoutManager) new RecyclerView(activity, linear).getLayoutManager();
    assertTrue(linearManager.getStackFromEnd());
    // No orientation was given here, so the linear manager keeps its vertical default.
    assertEquals(RecyclerView.VERTICAL, linearManager.getOrientation());
  }

  @Test
  public void recyclerViewAddsItsFastScroller() {
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(attr("fastScrollEnabled"), "true")
        .addAttribute(attr("fastScrollHorizontalThumbDrawable"), SELECTOR)
        .addAttribute(attr("fastScrollHorizontalTrackDrawable"), SELECTOR)
        .addAttribute(attr("fastScrollVerticalThumbDrawable"), SELECTOR)
        .addAttribute(attr("fastScrollVerticalTrackDrawable"), SELECTOR)
        .build();
    RecyclerView recyclerView = new RecyclerView(activity, attrs);
    // The fast scroller is added as the view's only item decoration during construction.
    assertEquals(1, recyclerView.getItemDecorationCount());
    // Matched by simple class name, so the test needs no reference to the scroller's class.
    assertEquals("FastScroller", recyclerView.getItemDecorationAt(0).getClass().getSimpleName());
  }

  @Test
  public void viewTreeLifecycleOwnerIsKeptOnTheView() {
    View view = new View(activity);
    // The lambda only has to be a distinct object, since the test checks identity and never calls
    // getLifecycle.
    LifecycleOwner owner = () -> null;
    ViewTreeLifecycleOwner.set(view, owner);
    // get() returns the exact instance that set() stored on the view.
    assertSame(owner, ViewTreeLifecycleOwner.get(view));
  }
}
