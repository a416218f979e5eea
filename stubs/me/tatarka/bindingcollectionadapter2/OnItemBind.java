/*
 * Stand-in for bindingcollectionadapter2's OnItemBind (the served library needs the data-binding
 * runtime, which is not served): picks the variable and layout of an item.
 */
package me.tatarka.bindingcollectionadapter2;

public interface OnItemBind<T> {
    void onItemBind(ItemBinding itemBinding, int position, T item);
}
