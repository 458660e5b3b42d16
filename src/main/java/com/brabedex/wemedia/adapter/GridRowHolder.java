package com.brabedex.wemedia.adapter;

import com.brabedex.wemedia.view.NoScrollGridView;

///Use as a tag to save the search speed
class GridRowHolder
{
    /**
     * Stored as the row's tag so a recycled row skips findViewById.
     */
    NoScrollGridView gridView;
}
