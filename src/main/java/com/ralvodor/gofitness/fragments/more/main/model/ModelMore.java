/*
 * One More menu entry: an id in position, a display title and a drawable name. The id can differ
 * from the row index, because the presenter skips entries for premium users or signed-in users.
 */
package com.ralvodor.gofitness.fragments.more.main.model;

public class ModelMore {
    public Integer position;
    public String nameMore, nameImg;

    public ModelMore(Integer position, String nameMore, String nameImg) {
        this.nameMore = nameMore;
        this.nameImg = nameImg;
        this.position = position;
    }

    public String getNameImg() {
        return nameImg;
    }

    public String getNameMore() {
        return nameMore;
    }

    public Integer getPosition() {
        return position;
    }

    public void setNameImg(String nameImg) {
        this.nameImg = nameImg;
    }

    public void setNameMore(String nameMore) {
        this.nameMore = nameMore;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
