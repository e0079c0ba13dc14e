/*
 * Holds two parallel lists for the mine-page menu, names in comons and icon resource ids in
 * images, matched by index. MineMenuViewHolder reads the icons from the instance kept in
 * Constants.MINE_MENU_MANAGER_CONFIG.
 */
package com.dalririo.zcmj.mine.viewholder;

import java.util.List;

/**
 * 我的页面菜单配置：菜单名和图标按位置一一对应。
 */
public class MineMenuManager {

    private List<String> comons;
    private List<Integer> images;

    public List<String> getComons() {
        return comons;
    }

    public void setComons(List<String> comons) {
        this.comons = comons;
    }

    public List<Integer> getImages() {
        return images;
    }

    public void setImages(List<Integer> images) {
        this.images = images;
    }
}
