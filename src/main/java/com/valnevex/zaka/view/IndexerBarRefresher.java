package com.valnevex.zaka.view;

/**
 * Redraws the indexer bar after its letters change.
 */
class IndexerBarRefresher implements Runnable {
    final IndexerBar bar;

    IndexerBarRefresher(IndexerBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.invalidate();
    }
}
