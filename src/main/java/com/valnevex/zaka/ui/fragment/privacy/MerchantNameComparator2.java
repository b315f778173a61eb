/*
 * Sorts merchants by full name with String.compareTo, which compares char values, so "Zed" sorts
 * before "apple".
 */
package com.valnevex.zaka.ui.fragment.privacy;

import com.valnevex.zaka.model.Merchant;

import java.util.Comparator;

class MerchantNameComparator2 implements Comparator<Merchant> {
  final MerchantLoadThread2 owner;

  MerchantNameComparator2(MerchantLoadThread2 merchantLoadThread) {
    owner = merchantLoadThread;
  }

  @Override
  public int compare(Merchant lhs, Merchant rhs) {
    return lhs.getFullName().compareTo(rhs.getFullName());
  }
}
