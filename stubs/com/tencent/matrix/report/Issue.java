/*
 * Stand-in for Tencent Matrix's issue (com.tencent.matrix.report.Issue): what a plugin found, under a tag, with its
 * data as JSON.
 */
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {

    private final String tag;
    private final JSONObject content;

    public Issue(String tag, JSONObject content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getContent() {
        return content;
    }
}
