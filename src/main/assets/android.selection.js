// Text selection in the reader's page. TTWebView calls android.selection.* (touches in page
// coordinates, the long press, the handles, share); the page answers through the TextSelection
// interface (TextSelectionJavascriptInterface).
var android = window.android || {};
android.selection = {
	x: 0,
	y: 0,

	startTouch: function (x, y) {
		android.selection.x = x;
		android.selection.y = y;
	},

	// Selects the word under the last touch.
	longTouch: function () {
		var range = document.caretRangeFromPoint(android.selection.x, android.selection.y);
		if (!range) {
			return;
		}
		var sel = window.getSelection();
		sel.removeAllRanges();
		sel.addRange(range);
		sel.modify("move", "backward", "word");
		sel.modify("extend", "forward", "word");
		android.selection.changed();
	},

	setStartPos: function (x, y) {
		android.selection.moveEdge(x, y, true);
	},

	setEndPos: function (x, y) {
		android.selection.moveEdge(x, y, false);
	},

	moveEdge: function (x, y, start) {
		var sel = window.getSelection();
		var point = document.caretRangeFromPoint(x, y);
		if (!point || sel.rangeCount == 0) {
			return;
		}
		var range = sel.getRangeAt(0);
		if (start) {
			range.setStart(point.startContainer, point.startOffset);
		} else {
			range.setEnd(point.startContainer, point.startOffset);
		}
		sel.removeAllRanges();
		sel.addRange(range);
		android.selection.changed();
	},

	// Hands the selected text and its bounds (in the page's view) to the app.
	changed: function () {
		var sel = window.getSelection();
		if (sel.rangeCount == 0 || sel.isCollapsed) {
			window.TextSelection.endSelectionMode();
			return;
		}
		var r = sel.getRangeAt(0).getBoundingClientRect();
		var bounds = JSON.stringify({
			left: Math.round(r.left),
			top: Math.round(r.top),
			right: Math.round(r.right),
			bottom: Math.round(r.bottom)
		});
		window.TextSelection.selectionChanged("", sel.toString(), bounds, bounds);
	},

	// Ends the selection: nothing stays selected in the page.
	clearSelection: function () {
		window.getSelection().removeAllRanges();
	},

	// Shares the selected text with the article's link (the page's source link).
	shareText: function () {
		var link = document.querySelector(".source a");
		window.TextSelection.setShareContent(window.getSelection().toString(),
				link ? link.href : document.URL);
	}
};
window.android = android;
