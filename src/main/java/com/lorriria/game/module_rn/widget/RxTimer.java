/*
 * Wraps RxJava intervalRange as a simple counter. It counts on an io scheduler and delivers each
 * value on the Android main thread through an RxAction. It keeps the subscription's Disposable so
 * that cancel can stop it.
 */
package com.lorriria.game.module_rn.widget;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @description： 渐进更新loading进度进行使用
 */
public class RxTimer {

    public interface RxAction {
        void action(long numberOfTimes);
        void complete();
    }

    private Disposable mDisposable;

    // 从 start 开始计数，共发射 count 次，每隔 intervalMillis 毫秒执行一次
    public void interval(long start, long count, long intervalMillis,final RxAction rxAction) {
        // Arguments: first value start, count emissions, no initial delay, then intervalMillis
        // between values. For example, (5, 3, 100) gives 5, 6 and 7 at 0, 100 and 200 ms.
        Observable
                .intervalRange(start, count, 0,intervalMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Each interval call overwrites this, so cancel only stops the most recent
                        // subscription.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 取消订阅
    public void cancel() {
        // Skipping an already disposed handle makes repeated cancel calls harmless.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
