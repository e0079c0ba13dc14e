/*
 * Plain holder for a list of items of type T; data stays null until setData is called.
 */
package function.model;

import java.util.List;

/**
 * 多类型列表中一行的数据，行内是一组条目
 */
public class BaseViewHolderModel<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
