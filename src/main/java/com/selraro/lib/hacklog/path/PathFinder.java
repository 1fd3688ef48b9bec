/*
 * Builds an address for a touched view as a list of steps, each holding a view's class name and
 * its rank among earlier siblings of the same class. It joins the steps into a string and hashes
 * that string with a page name to give a fingerprint. Callers add views from outer to inner, as
 * findTargetView does. getPath stores the joined string, which getPathFingerprint reuses.
 */
package com.selraro.lib.hacklog.path;

import android.view.View;
import android.view.ViewGroup;

import com.selraro.lib.hacklog.util.MD5Util;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class PathFinder {

    //系统View的ID
    private static final int SYSTEM_VIEW_ID = 0x01000000;

    /**
     * Steps in the order they were added; the path string is built only from this list.
     */
    private List<Path> pathList;
    /**
     * The last string built by getPath, or null until getPath first runs.
     */
    private String path;

    public PathFinder() {

        MethodBeat.i(21804);

        pathList = new ArrayList<>();

        MethodBeat.o(21804);
    }

    /**
     * 增加路径
     */
    public void addPath(View child) {

        MethodBeat.i(21805);

        if (child == null) {
            MethodBeat.o(21805);
            return;
        }

        ViewGroup parent;
        if (child.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) child.getParent();
        } else {
            parent = null;
        }

        // A view with no ViewGroup parent, such as a window's root, adds no step.
        if (parent == null) {
            MethodBeat.o(21805);
            return;
        }

        String clsName = child.getClass().getSimpleName();

        int index = parent.indexOfChild(child);
        int calcIndex = 0;

        // Counts earlier siblings with the same simple class name. For example, with children
        // TextView, Button, TextView, Button and the child at index 3, the count is 1, giving
        // Button[1].
        for (int i = 0; i < index; i++) {
            if (parent.getChildAt(i).getClass().getSimpleName().equals(clsName)) {
                calcIndex++;
            }
        }

        pathList.add(new Path(clsName, calcIndex));

        MethodBeat.o(21805);
    }

    public String getPath() {

        MethodBeat.i(21806);

        StringBuilder sb = new StringBuilder();

        for (Path p : pathList) {
            // Steps are joined with no separator, for example LinearLayout[0]Button[1].
            sb.append(String.format("%s[%s]", p.getName(), Integer.valueOf(p.getIndex())));
        }

        path = sb.toString();

        MethodBeat.o(21806);

        return path;
    }

    public List<Path> getPathList() {
        return pathList;
    }

    public String getPathFingerprint(String pageName) {

        MethodBeat.i(21807);

        // This reuses the string from the last getPath call. Steps added after that call are left
        // out until getPath runs again.
        if (path == null) {
            path = getPath();
        }

        // For example, page Main with the path above hashes the text
        // Main_LinearLayout[0]Button[1].
        String fp = String.format("%s_%s", pageName, path);

        String value = MD5Util.MD5Encode(fp);

        MethodBeat.o(21807);

        return value;
    }
}
