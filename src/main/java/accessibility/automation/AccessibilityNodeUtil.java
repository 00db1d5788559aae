package accessibility.automation;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityNodeInfo;

import com.melromex.kid.client.service.MyAccessibilityService;
import com.melromex.kid.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Node lookups and global actions on the active window of MyAccessibilityService. Without a
 * connected service every lookup finds nothing and every action does nothing.
 */
public class AccessibilityNodeUtil {

    public static AccessibilityNodeInfo findNodeByIdInRoot(String viewId, int index) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        collect(root(), viewId, true, found);
        return index < found.size() ? found.get(index) : null;
    }

    public static AccessibilityNodeInfo findNodeByTextInRoot(String text, int index) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        collect(root(), text, false, found);
        return index < found.size() ? found.get(index) : null;
    }

    /**
     * Clicks the node, or its nearest clickable ancestor when the node itself is not clickable.
     */
    public static boolean clickClickableAncestor(AccessibilityNodeInfo node) {
        while (node != null && !node.isClickable()) {
            node = node.getParent();
        }
        return node != null && node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    public static void goBack() {
        AccessibilityService service = MyAccessibilityService.getInstance();
        if (service != null) service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    public static void openRecents() {
        AccessibilityService service = MyAccessibilityService.getInstance();
        if (service != null) service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
    }

    /**
     * Scrolls the first scrollable node forward, or swipes up the middle of the screen.
     */
    public static void swipeUp() {
        AccessibilityService service = MyAccessibilityService.getInstance();
        if (service == null) return;
        AccessibilityNodeInfo scrollable = findScrollable(root());
        if (scrollable != null) {
            scrollable.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            return;
        }
        DisplayMetrics dm = service.getResources().getDisplayMetrics();
        Path path = new Path();
        path.moveTo(dm.widthPixels / 2f, dm.heightPixels * 0.7f);
        path.lineTo(dm.widthPixels / 2f, dm.heightPixels * 0.3f);
        service.dispatchGesture(new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, 300)).build(), null, null);
    }

    /**
     * Logs the active window's node tree as JSON, tagged with the page it was expected to be.
     */
    public static void showNodeJson(String page) {
        try {
            LogUtils.e("AccessibilityNodeUtil", page + ":" + toJson(root()));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private static AccessibilityNodeInfo root() {
        AccessibilityService service = MyAccessibilityService.getInstance();
        return service == null ? null : service.getRootInActiveWindow();
    }

    private static void collect(AccessibilityNodeInfo node, String key, boolean byId, List<AccessibilityNodeInfo> found) {
        if (node == null || TextUtils.isEmpty(key)) return;
        CharSequence value = byId ? node.getViewIdResourceName() : node.getText();
        if (value != null && (byId ? key.contentEquals(value) : value.toString().contains(key))) {
            found.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), key, byId, found);
        }
    }

    private static AccessibilityNodeInfo findScrollable(AccessibilityNodeInfo node) {
        if (node == null || node.isScrollable()) return node;
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = findScrollable(node.getChild(i));
            if (child != null) return child;
        }
        return null;
    }

    private static JSONObject toJson(AccessibilityNodeInfo node) throws Exception {
        JSONObject json = new JSONObject();
        if (node == null) return json;
        json.put("id", node.getViewIdResourceName());
        json.put("text", node.getText());
        json.put("checked", node.isChecked());
        JSONArray children = new JSONArray();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.put(toJson(node.getChild(i)));
        }
        json.put("children", children);
        return json;
    }
}
