package com.valnevex.zaka.view;

/**
 * The same condition as ScrollBlockCondition, answered by shouldLoadMore().
 */
public interface LoadMoreCondition extends ScrollBlockCondition {
    boolean shouldLoadMore();

    @Override
    default boolean isScrollBlocked() {
        return shouldLoadMore();
    }
}
