package com.brabedex.wemedia.info;

/**
 * An entry of ReaderList.articles. Nothing reads or writes its contents.
 */
public class CommonArticle {
}
