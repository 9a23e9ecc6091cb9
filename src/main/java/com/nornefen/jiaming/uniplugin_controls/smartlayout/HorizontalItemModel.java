/*
 * A plain bean for one second-floor item. fastjson fills it through the setters by matching JSON
 * keys to property names, so a key missing from an entry leaves that field null.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

/**
 * One item of the second-floor list, filled by fastjson from the page's JSON.
 */
public class HorizontalItemModel {
    /**
     * The item's image location; an entry without it leaves this null.
     */
    private String imgPath;
    private String dailyWords;
    private String title;
    private String author;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getDailyWords() {
        return dailyWords;
    }

    public void setDailyWords(String dailyWords) {
        this.dailyWords = dailyWords;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
