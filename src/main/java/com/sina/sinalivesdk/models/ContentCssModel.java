/*
 * Groups the style strings for one piece of message text: a prefix and a suffix with their
 * colours, the text colour, and a background colour with alpha. It is Serializable and is nested
 * in MessageModel as content_css, so it travels with a serialized message. Every value, colours
 * and alpha included, is kept as an unparsed String.
 */
package com.sina.sinalivesdk.models;

import java.io.Serializable;

/**
 * 背景样式实体类
 *
 */
public class ContentCssModel implements Serializable {
    /**
     * Fixed version id. Changing it makes instances serialized with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1689567578587L;
    private String suffix;              // 后缀
    private String suffix_color;        // 后缀颜色
    private String content_color;       // 文字颜色
    private String prefix;              // 前缀
    private String prefix_color;        // 前缀颜色
    private String bg_color;            // 背景颜色
    /**
     * Alpha is held as a String, not a number, so callers must parse it themselves.
     */
    private String bg_alpha;            // 透明度

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix_color() {
        return suffix_color;
    }

    public void setSuffix_color(String suffix_color) {
        this.suffix_color = suffix_color;
    }

    public String getContent_color() {
        return content_color;
    }

    public void setContent_color(String content_color) {
        this.content_color = content_color;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix_color() {
        return prefix_color;
    }

    public void setPrefix_color(String prefix_color) {
        this.prefix_color = prefix_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_alpha() {
        return bg_alpha;
    }

    public void setBg_alpha(String bg_alpha) {
        this.bg_alpha = bg_alpha;
    }
}
