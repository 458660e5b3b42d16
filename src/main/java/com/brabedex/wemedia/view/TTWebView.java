/*
 * Article-reader WebView that links a JavaScript text-selection script to native selection
 * handles, a copy/share popup and an image pager. initWebView must run first: it wires the touch
 * and long-click listeners, enables JavaScript, registers the image and selection bridges, and
 * builds the drag-handle layer. Touches and handle drops are converted to page coordinates and
 * sent as javascript: calls into android.selection. The script answers through the tsji*
 * callbacks, which store the selected text and rectangles, queue handler messages that show, hide
 * or draw the handles, and open the popup through showQuickAction. Shared state, namely
 * longPressed, menuShowing and whether the drag layer is attached, decides whether lifting a
 * finger clears or keeps the selection.
 */
package com.brabedex.wemedia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabedex.common.selection.ActionItem;
import com.brabedex.common.selection.DragController;
import com.brabedex.common.selection.DragLayer;
import com.brabedex.common.selection.DragListener;
import com.brabedex.common.selection.DragSource;
import com.brabedex.common.selection.MyAbsoluteLayout;
import com.brabedex.common.selection.QuickAction;
import com.brabedex.common.selection.TextSelectionJavascriptInterface;
import com.brabedex.common.selection.TextSelectionJavascriptInterfaceListener;
import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.R;
import com.brabedex.wemedia.activity.ReaderActivity;
import com.brabedex.wemedia.base.beans.ImageBean;
import com.brabedex.wemedia.listener.ViewListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class TTWebView extends WebView implements
		View.OnLongClickListener, View.OnTouchListener, DragListener,
		QuickAction.OnDismissListener,
		TextSelectionJavascriptInterfaceListener {

	/**
	 * Raw screen coordinates of the last ACTION_DOWN and ACTION_UP; onTouch compares them in raw
	 * pixels to tell a tap from a movement.
	 */
	private float touchDownRawX = 0;
	private float touchDownRawY = 0;
	private float touchUpRawX = 0;
	private float touchUpRawY = 0;

	ViewListener selectionListener;
	private final String logTag = "TTWebView";

	/**
	 * Last selection bounds reported by the script, already converted to view pixels by
	 * tsjiSelectionChanged.
	 */
	Rect selectionRect = null;
	Context context;
	private RelativeLayout.LayoutParams layoutParams;
	protected Region clipRegion = null;
	protected String selectionTitle = "";
	protected String selectedText = "";
	protected String startNodeValue = "";
	protected String endNodeValue = "";
	protected TextSelectionJavascriptInterface selectionJsInterface = null;
	protected boolean selectionEnabled = false;
	protected boolean menuShowing = false;
	protected int contentWidth = 0;
	/**
	 * Tags stored on the start and end handles; onDragEnd compares dragHandleIndex with these same
	 * values, 0 for the start handle and 1 for the end handle.
	 */
	private final int startMode = 0;
	private final int endMode = 1;
	/**
	 * At -1 neither branch in onDragEnd matches, so a drop sends nothing.
	 */
	int dragHandleIndex = -1;
	/**
	 * Set by a long click, or by a move of more than 10 page units; while it is true, the next
	 * ACTION_UP keeps selection mode, and then the flag is reset.
	 */
	private boolean longPressed = false;
	/**
	 * Movement accumulated since ACTION_DOWN in page units (pixels divided by zoom scale), cleared
	 * on ACTION_UP.
	 */
	private float moveDeltaY = 0;
	private float lastTouchY = 0;
	private float moveDeltaX = 0;
	private float lastTouchX = 0;
	boolean initialized = false;
	private boolean overScrollEnabled = false;
	private DragController dragController;
	DragLayer dragLayer;
	ImageView startHandle;
	ImageView endHandle;
	int offset;
	String shareUrl;
	WebSettings webSettings;
	QuickAction quickAction;
	private int fontSizeType;
	ReaderActivity readerActivity;
	private String articleTitle;
	public ImageBean[] imageBeans;
	public String imageCountText;

	/**
	 * Selection start, selection end and handle drawing are queued as message 0 on their own
	 * handlers instead of being done inline, so callers such as the JavaScript bridge only enqueue
	 * and return at once.
	 */
	private Handler startSelectionHandler = new StartSelectionHandler(this);

	public TTWebView(Context context) {
		super(context);
	}

	public TTWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TTWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Inflates the handle layer and connects it to a DragController, with this view as the drag
	 * listener and the layer as the drop target. Each handle is tagged with startMode or endMode
	 * and shares one touch listener, which therefore receives a handle whose tag says which one it
	 * is.
	 */
	@SuppressLint("UseValueOf")
	public void initDragViews(Context context) {
		Log.e("hah ", "here");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dragLayer = (DragLayer) inflater.inflate(R.layout.text_selection_layer,
				null);
		dragController = new DragController(context);
		dragController.setDragListener(this);
		dragController.addDropTarget(dragLayer);
		dragLayer.setDragController(dragController);
		startHandle = (ImageView) dragLayer.findViewById(R.id.dragHandle1);
		startHandle.setTag(new Integer(startMode));
		endHandle = (ImageView) dragLayer.findViewById(R.id.dragHandle2);
		endHandle.setTag(new Integer(endMode));
		OnTouchListener touhListener = new DragHandleTouchListener(this);
		startHandle.setOnTouchListener(touhListener);
		endHandle.setOnTouchListener(touhListener);
	}

	/**
	 * Must be called before the page is used: both JavaScript bridges are registered here, and the
	 * context, listener, drag layer and controller that the touch and callback methods dereference
	 * are set only here.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(Context context, ViewListener listener,
			final String articleTitle, ReaderActivity readerActivity) {
		this.context = context;
		this.selectionListener = listener;
		this.articleTitle = articleTitle;
		this.readerActivity = readerActivity;
		setOnLongClickListener(this);
		setOnTouchListener(this);
		setHapticFeedbackEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setHorizontalScrollbarOverlay(false);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images are not fetched while this setting is true.
		webSettings.setBlockNetworkImage(true);
		// Registered as imagelistner, the name that the script injected by addImageClickListeners
		// calls.
		addJavascriptInterface(new TTWebView$JavascriptInterface(this, this.context), "imagelistner");
		initialized = true;
		SharedPreferences prefs = this.context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The font size preference defaults to 1 when it was never saved.
		fontSizeType = prefs.getInt("fontSizeType", 1);
		setWebViewClient(new SelectionWebViewClient(this));
		setWebChromeClient(new SelectionChromeClient(this));
		selectionJsInterface = (new TextSelectionJavascriptInterface(context,
				this));
		addJavascriptInterface(selectionJsInterface,
				selectionJsInterface.getInterfaceName());
		initDragViews(context);

		Region clip = (new Region());
		clip.setEmpty();
		clipRegion = clip;
	}

	// start selection mode
	public void startSelectionMode() {
		Log.e("startSelectionMode", "startSelectionMode");
		startSelectionHandler.sendEmptyMessage(0);
	}

	private Handler endSelectionHandler = new EndSelectionHandler(this);

	// end selection mode
	public void endSelectionMode() {
		Log.e("endSelectionMode", "endSelectionMode");
		endSelectionHandler.sendEmptyMessage(0);
	}

	/**
	 * The image bridge reads the array and the count text when a picture is tapped; a null array
	 * means taps open nothing.
	 */
	public void setImageBeans(ImageBean[] imageBeans, String imageCountText) {
		this.imageBeans = imageBeans;
		this.imageCountText = imageCountText;
		Logger.printLog("imageBeans==="
				+ (imageBeans != null ? imageBeans.length : 0));
	}

	/**
	 * Euclidean distance between two raw points, true only above 8 pixels: (100,100) to (105,106)
	 * gives about 7.8, so this returns false and the lift counts as a tap.
	 */
	private boolean isMoveBeyondThreshold(float x1, float y1, float x2, float y2) {
		double diff = Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
		Logger.logDebug("isUserMove", x1 + ":" + x2 + ":" + y1 + ":" + y2);
		Logger.logDebug("isUserMove", Math.pow((x1 - x2), 2) + "|"
				+ Math.pow((y1 - y2), 2));
		Logger.logDebug("isUserMove", diff + "");
		if (diff > 8) {
			return true;
		}
		return false;
	}

	/**
	 * Scales by densityDpi/160, the baseline density: at 480 dpi, 10 dp becomes 10 * 3 = 30 px;
	 * pxToDp divides by the same factor.
	 */
	public float dpToPx(float value, Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		float dpi = displayMetrics.densityDpi;
		float result = value * (dpi / 160);
		return result;
	}

	public float pxToDp(float value, Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		float dpi = displayMetrics.densityDpi;
		float result = value / (dpi / 160);
		return result;
	}

	/**
	 * Begins a move drag of the handle layer and always reports true.
	 */
	boolean startDrag(View parent) {
		Log.e("startDrag", "startDrag");
		dragController.startDrag(parent, dragLayer, parent,
				DragController.DRAG_ACTION_MOVE);
		return true;
	}

	private Handler drawHandlesHandler = new DrawHandlesHandler(this);

	/**
	 * Queued like the start and end of selection mode, so the handles are drawn in the handler's
	 * message after this call returns.
	 */
	final void drawSelectionHandles() {
		Log.e("drawSelectionHandles", "drawSelectionHandles");
		drawHandlesHandler.sendEmptyMessage(0);
	}

	/**
	 * Copies the text stored by the latest tsjiSelectionChanged, or an empty string if none has
	 * arrived yet.
	 */
	final void copySelectedText() {
		Toast.makeText(context, R.string.copied_to_clipboard,
				Toast.LENGTH_SHORT).show();
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(selectedText);
	}

	final void shareText() {
		loadUrl("javascript: android.selection.shareText();");
	}

	/**
	 * Injects a script that sets an onclick on every img element present when it runs, calling
	 * openImage on the imagelistner bridge with the image's src; images added to the page later
	 * get no handler.
	 */
	final void addImageClickListeners() {
		loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++) " + " { "
				+ "   objs[i].onclick=function() " + "     { "
				+ "         window.imagelistner.openImage(this.src,i); " + "     } "
				+ " }" + "})()");
	}

	// DragListener

	@Override
	public void onDragStart(DragSource source, Object info, int dragAction) {

	}

	/**
	 * Turns the dropped handle's layout position into page coordinates: subtract the web view's
	 * scroll offset, then divide by zoom. pxToDp is applied to both the value and the scale, so
	 * density cancels and the result is pixels / getScale(): a handle at x=450 with scrollX 0 and
	 * scale 1.5 gives 300. Adding the drawable's intrinsic width moves the start handle's x to its
	 * right edge.
	 */
	@Override
	public void onDragEnd() {
		MyAbsoluteLayout.LayoutParams startLayoutParams = (MyAbsoluteLayout.LayoutParams) startHandle
				.getLayoutParams();
		MyAbsoluteLayout.LayoutParams endLayoutParams = (MyAbsoluteLayout.LayoutParams) endHandle
				.getLayoutParams();
		float scale = pxToDp(this.getScale(), context);
		float x1 = startLayoutParams.x - this.getScrollX()
				+ startHandle.getDrawable().getIntrinsicWidth();
		float y1 = startLayoutParams.y - this.getScrollY();
		float x2 = endLayoutParams.x - this.getScrollX();
		float y2 = endLayoutParams.y - this.getScrollY();
		x1 = pxToDp(x1, context) / scale;
		y1 = pxToDp(y1, context) / scale;
		x2 = pxToDp(x2, context) / scale;
		y2 = pxToDp(y2, context) / scale;
		// Only the handle recorded in dragHandleIndex is reported, and only with positive
		// coordinates; Locale.US keeps a period as the decimal separator so the script can parse
		// the number.
		if (dragHandleIndex == 0 && x1 > 0 && y1 > 0) {
			loadUrl(String.format(Locale.US,
					"javascript: android.selection.setStartPos(%f, %f);", x1, y1));
		}
		if (dragHandleIndex == 1 && x2 > 0 && y2 > 0) {
			loadUrl(String.format(Locale.US,
					"javascript: android.selection.setEndPos(%f, %f);", x2, y2));
		}
	}

	private void onNodeSelected(String nodeName, int x, int y) {
	}

	/**
	 * Returns false, leaving the event to the platform, while the last seen layout params have a
	 * positive top margin. Otherwise it calls the script's longTouch and sets longPressed so the
	 * coming ACTION_UP does not end selection.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (layoutParams != null && layoutParams.topMargin > 0) {
			return false;
		}
		Logger.logDebug("onLongClick", "hehre");
		loadUrl("javascript:android.selection.longTouch();");
		longPressed = true;
		return true;
	}

	/**
	 * Runs before the WebView's own handling and always returns false, so scrolling and long-click
	 * detection still happen. Coordinates become page units as in onDragEnd, which works out to
	 * event.getX() / getScale().
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = pxToDp(event.getX(), context) / pxToDp(this.getScale(), context);
		float y = pxToDp(event.getY(), context) / pxToDp(this.getScale(), context);
		// Cached for onLongClick; the cast needs a RelativeLayout parent.
		layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
		String url;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Sends the down point to the script as the start touch and records raw coordinates
			// for the tap test on ACTION_UP.
			url = String.format(Locale.US,
					"javascript:android.selection.startTouch(%f, %f);", x, y);
			lastTouchX = x;
			lastTouchY = y;
			loadUrl(url);
			touchDownRawX = event.getRawX();
			touchDownRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveDeltaX = moveDeltaX + (x - lastTouchX);
			moveDeltaY = moveDeltaY + (y - lastTouchY);
			lastTouchX = x;
			lastTouchY = y;
			// A drift of more than 10 page units on either axis marks the gesture as a long press,
			// so a scroll keeps an existing selection.
			if (Math.abs(moveDeltaX) > 10 || Math.abs(moveDeltaY) > 10) {
				longPressed = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			touchUpRawX = event.getRawX();
			touchUpRawY = event.getRawY();

			// isClicked is true when the finger moved more than 8 raw pixels; a tap while no
			// handle layer is attached calls notifySelectionCleared.
			boolean isClicked = isMoveBeyondThreshold(touchDownRawX,
					touchDownRawY, touchUpRawX, touchUpRawY);
			if (!isClicked && !isSelectionShowing()) {
				notifySelectionCleared();
			}
			// A gesture with neither a long press nor a drift ends selection mode, and the
			// accumulators are reset for the next gesture.
			if (!longPressed) {
				endSelectionMode();
			}
			moveDeltaX = 0;
			moveDeltaY = 0;
			longPressed = false;
			break;
		}
		return false;
	}

	/**
	 * Read by openImage as share_url, and returned by getShareURL.
	 */
	public void setShareURL(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setViewOverScrollMode(boolean mode) {
		this.overScrollEnabled = mode;
	}

	/**
	 * The selection counts as showing exactly when the handle layer has been attached to a parent.
	 */
	public boolean isSelectionShowing() {
		if (dragLayer != null && dragLayer.getParent() != null) {
			return true;
		}
		return false;

	}

	/**
	 * Reports through the listener's onStart, and does nothing when no listener is set.
	 */
	public void notifySelectionCleared() {
		if (this.selectionListener != null) {
			selectionListener.onStart();
		}
	}

	// Service Methods
	@Override
	public void tsjiSelectionChanged(String title, String text,
			String selectionRect, String displayRect) {
		Log.e("tsjiSelectionChanged", "tsjiSelectionChanged");
		try {
			// Both JSON rectangles need integer left, top, right and bottom values. Each value v
			// becomes v * getScale() view pixels, because dpToPx multiplies by the density factor
			// and scale here is getScale() divided by it: left 100 at zoom 1.5 gives 150.
			JSONObject json = new JSONObject(selectionRect);
			float scale = pxToDp(this.getScale(), context);
			Rect selectionRectTemp = new Rect();
			selectionRectTemp.left = (int) (dpToPx(json.getInt("left"),
					getContext()) * scale);
			selectionRectTemp.top = (int) (dpToPx(json.getInt("top"),
					getContext()) * scale);
			selectionRectTemp.right = (int) (dpToPx(json.getInt("right"),
					getContext()) * scale);
			selectionRectTemp.bottom = (int) (dpToPx(json.getInt("bottom"),
					getContext()) * scale);
			// The rectangle, title and text are stored before displayRect is parsed, so a
			// malformed displayRect leaves them updated but shows no menu or handles; the
			// exception is only printed.
			this.selectionRect = selectionRectTemp;
			selectionTitle = title;
			selectedText = text;
			json = new JSONObject(displayRect);
			Rect displayRectTemp = new Rect();
			displayRectTemp.left = (int) (dpToPx(json.getInt("left"),
					getContext()) * scale);
			// The popup anchor is padded by 25 page units above and below: top 200 at zoom 1.5
			// becomes 175 * 1.5 = 262.
			displayRectTemp.top = (int) (dpToPx(json.getInt("top") - 25,
					getContext()) * scale);
			displayRectTemp.right = (int) (dpToPx(json.getInt("right"),
					getContext()) * scale);
			displayRectTemp.bottom = (int) (dpToPx(json.getInt("bottom") + 25,
					getContext()) * scale);
			// Selection mode is queued only while the handle layer is not attached, so repeated
			// changes during a drag do not queue it again.
			if (!isSelectionShowing()) {
				this.startSelectionMode();
			}
			Logger.logDebug("displayRect", "displayRect.left:"
					+ displayRectTemp.left);
			Logger.logDebug("displayRect", "displayRect.top:" + displayRectTemp.top);
			Logger.logDebug("displayRect", "displayRect.right:"
					+ displayRectTemp.right);
			Logger.logDebug("displayRect", "displayRect.bottom:"
					+ displayRectTemp.bottom);
			this.showQuickAction(displayRectTemp);
			this.drawSelectionHandles();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void tsjiSetStartAndEndNodeValue(String startNodeValue,
			String endNodeValue, int left, int top) {
		this.startNodeValue = startNodeValue;
		this.endNodeValue = endNodeValue;
		onNodeSelected("", left, top);
		Log.e("singleNodeValue", startNodeValue);
	}

	@Override
	public void tsjiJSError(String arg0) {
		Log.e(logTag, "JSError: " + arg0);

	}

	@Override
	public void tsjiStartSelectionMode() {
		Log.e("tsjiStartSelectionMode", "tsjiStartSelectionMode");
		this.startSelectionMode();
	}

	@Override
	public void tsjiEndSelectionMode() {
		Log.e("tsjiEndSelectionMode", "tsjiEndSelectionMode");
		this.endSelectionMode();

	}

	@Override
	public void tsjiSetDisplayArguments(int arg0, int arg1) {

	}

	@Override
	public void tsjiSetContentWidth(float contentWidth) {
		// Converted with dpToPx before it is stored: 360 at 480 dpi becomes 1080.
		this.contentWidth = (int) dpToPx(contentWidth, context);
	}

	@Override
	public void tsjiSetShareArticle(String arg0, String arg1) {

	}

	/**
	 * Opens the copy (id 1) and share (id 2) popup at rect, but only when no popup is showing and
	 * rect has positive width. menuShowing stays true until onDismiss, so repeated selection
	 * changes don't stack popups; clicks on the items go to ActionItemClickListener.
	 */
	private void showQuickAction(Rect rect) {
		if((!menuShowing) && rect.right > rect.left) {
			Log.e("MyDismiss","Show here");
			final ActionItem copyItem = new ActionItem();
			copyItem.setTitle(context.getString(R.string.copy));
			copyItem.setActionId(1);
			final ActionItem shareItem = new ActionItem();
			shareItem.setTitle(context.getString(R.string.share));
			shareItem.setActionId(2);
			quickAction = new QuickAction(context);
			quickAction.setOnDismissListener(this);
			quickAction.addActionItem(copyItem, true);
			quickAction.addActionItem(shareItem, false);
			quickAction
			.setOnActionItemClickListener(new ActionItemClickListener(this));
			menuShowing = true;
			quickAction.show(this, rect);

		}
	}

	@Override
	public void tsjiSetShareContent(String tile, String url) {
		// A null title falls back to the comment_share string.
		if (tile == null) {
			tile = context.getString(R.string.comment_share);
		}
		// Joins the share label, the quoted url, //author, the title in 《》 and //@ with the app
		// name; Html.fromHtml strips markup from the title, and readerActivity must already have
		// been set by initWebView.
		String value = context.getString(R.string.share_url) + ":\"" +  url + "\"," + "//" + readerActivity.authorName  +"《" + Html.fromHtml(tile) +"》" + "//@" + context.getString(R.string.app_name);
		if (selectionListener != null) {
			selectionListener.onMessage(value);
		}
	}

	public String getShareURL() {
		return shareUrl;
	}

	@Override
	public void tsjiViewMore() {
		// Forwarded to the listener, if there is one, as onCancel.
		if (selectionListener != null) {
			selectionListener.onCancel();
		}
		Logger.logDebug(logTag, "view more from ");
	}

	@Override
	public void onDismiss() {
		// Clearing menuShowing lets the next selection change open the popup again.
		menuShowing = false;
	}

	@Override
	public void tsjiLoadMoreMarkFromServer() {
		
	}

}
