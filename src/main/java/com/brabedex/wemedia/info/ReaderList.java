/*
 * Keeps a reading position and an array of CommonArticle entries as private fields.
 */
package com.brabedex.wemedia.info;

public class ReaderList {
    private int position;
    private CommonArticle[] articles;


    public void setArticles(Object[] objects) {
    }
}
