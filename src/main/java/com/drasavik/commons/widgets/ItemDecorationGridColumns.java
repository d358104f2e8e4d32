package com.drasavik.commons.widgets;

// Spacing between the columns and rows of a grid, none on its outer edges.
public class ItemDecorationGridColumns extends GridSpacingItemDecoration {

    public ItemDecorationGridColumns(int gridSpacingPx, int gridSize) {
        super(gridSize, gridSpacingPx, false, 0);
    }
}
