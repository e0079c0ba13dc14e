/*
 * Plain holder for a single object of type T, null until setData is called.
 */
package function.model;

/**
 * 多类型列表中一行的数据，行内是单个对象
 */
public class BaseViewHolderModelItem<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
