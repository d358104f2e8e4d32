/*
 * Event describing a tap on a store-screen group. It carries the group's StoreBlock UI type, an
 * integer group id, the block itself and a Block group type. Only the UI type is set by the
 * constructor; the other fields read as 0 or null until their setters are called.
 */
package com.drasavik.features.home.domain.events;

import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.StoreBlock;

public class HomeStoreOnGroupClick {


    private StoreBlock.TypeUI typeUI;
    private int groupIdentifier;
    private StoreBlock block;

    public HomeStoreOnGroupClick(StoreBlock.TypeUI typeUI) {
        this.typeUI = typeUI;
    }

    /**
     * This lower-case accessor pair reads and writes the same typeUI field as getTypeUI and
     * setTypeUI.
     */
    public StoreBlock.TypeUI gettypeUI() {
        return typeUI;
    }

    public void settypeUI(StoreBlock.TypeUI typeUI) {
        this.typeUI = typeUI;
    }

    public int getGroupIdentifier() {
        return groupIdentifier;
    }

    public void setGroupIdentifier(int groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public void setBlock(StoreBlock block) {
        this.block = block;
    }

    public StoreBlock getBlock() {
        return block;
    }


    private Block.TypeGroup typeGroup;

    public StoreBlock.TypeUI getTypeUI() {
        return typeUI;
    }

    public void setTypeUI(StoreBlock.TypeUI typeUI) {
        this.typeUI = typeUI;
    }

    public Block.TypeGroup getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(Block.TypeGroup typeGroup) {
        this.typeGroup = typeGroup;
    }



}
