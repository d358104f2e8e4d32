/*
 * Event describing a tap on a content group. It carries the Block group type from the constructor,
 * plus an optional integer group id and Block set afterwards, which read as 0 and null if never
 * set.
 */
package com.drasavik.features.home.domain.events;

import com.drasavik.data.datamodels.Block;

public class OnGroupClick {

    private Block.TypeGroup typeGroup;
    private int groupIdentifier;

    private Block block;

    public OnGroupClick(Block.TypeGroup typeGroup) {
        this.typeGroup = typeGroup;
    }

    public Block.TypeGroup getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(Block.TypeGroup typeGroup) {
        this.typeGroup = typeGroup;
    }

    public int getGroupIdentifier() {
        return groupIdentifier;
    }

    public void setGroupIdentifier(int groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public void setBlock(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
