/*
 * The two photo tabs a profile fragment can show: public and private.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

public enum RecommendType {
    TYPE_PUBLIC, TYPE_PRIVATE;
}
