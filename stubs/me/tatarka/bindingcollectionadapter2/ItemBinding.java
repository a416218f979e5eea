/*
 * Stand-in for bindingcollectionadapter2's ItemBinding (the served library needs the data-binding
 * runtime, which is not served): the variable id and layout an item is bound with.
 */
package me.tatarka.bindingcollectionadapter2;

public final class ItemBinding<T> {
    private final OnItemBind<T> onItemBind;
    private int variableId;
    private int layoutRes;

    private ItemBinding(OnItemBind<T> onItemBind) {
        this.onItemBind = onItemBind;
    }

    public static <T> ItemBinding<T> of(OnItemBind<T> onItemBind) {
        return new ItemBinding<>(onItemBind);
    }

    public ItemBinding<T> set(int variableId, int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
        return this;
    }

    void onItemBind(int position, T item) {
        // A callback that sets nothing keeps the last values here; the library throws.
        onItemBind.onItemBind(this, position, item);
    }

    public int variableId() {
        return variableId;
    }

    public int layoutRes() {
        return layoutRes;
    }
}
