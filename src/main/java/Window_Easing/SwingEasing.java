/*
 * Animates a Swing component's location or size over a given number of milliseconds. Start and
 * StartXY each hand Run a step that turns progress t (0 to 1) into a location or size. Run keeps
 * one Timer in a shared field and restarts it for each new animation. On every tick it works out t
 * from the wall-clock time since the start and passes it to the step. X, Y and size moves pass t
 * through EaseOutCubic and then Between. SHAKE instead swings x around a, with the swing shrinking
 * to nothing.
 */
package main.java.Window_Easing;

import java.awt.Component;
import java.util.function.DoubleConsumer;

import javax.swing.Timer;

/**
 * コンポーネント（ウィンドウも可）を動かすアニメーション
 * javax.swing.Timer で Swing のスレッドから位置や大きさを少しずつ変える
 *
 * @param <T> 動かすコンポーネント
 */
public class SwingEasing<T extends Component> {

    public enum EasingAnimation {
        /** xをease-out-cubicで動かす */
        CASE_OUT_CUBIC_X,
        /** yをease-out-cubicで動かす */
        CASE_OUT_CUBIC_Y,
        /** 横に揺らして(a, b)に止める */
        SHAKE,
        /** 大きさを変える */
        SIZE_
    }

    private final T component;
    private final int frameTime;
    /**
     * The Timer of the latest Run, kept so that the next Run can stop it.
     */
    private Timer timer;

    // 揺れ幅(px)と往復の回数
    private final int shakeWidth = 10;
    private final int shakeCount = 3;

    /**
     * @param component 動かすコンポーネント
     * @param frameTime 1コマの間隔(ミリ秒) 16で約60FPS
     */
    public SwingEasing(T component, int frameTime) {
        this.component = component;
        this.frameTime = frameTime;
    }

    public T GetJComponent() {
        return component;
    }

    /**
     * 位置のアニメーションを始める
     * @param type CASE_OUT_CUBIC_X / CASE_OUT_CUBIC_Y: aからbへ、SHAKE: 揺らして(a, b)へ
     * @param millis かける時間(ミリ秒)
     */
    public void Start(EasingAnimation type, int millis, int a, int b) {
        Run(millis, t -> {
            switch (type) {
                case CASE_OUT_CUBIC_X:
                    // At t = 1, EaseOutCubic gives exactly 1, so x lands on b.
                    component.setLocation(Between(a, b, EaseOutCubic(t)), component.getY());
                    break;
                case CASE_OUT_CUBIC_Y:
                    component.setLocation(component.getX(), Between(a, b, EaseOutCubic(t)));
                    break;
                case SHAKE:
                    // The sine makes shakeCount (3) full swings over the run, and the width 10·(1
                    // − t) shrinks to 0 at t = 1, so the last frame is exactly (a, b). Example: at
                    // t = 1/12, sin(π/2) = 1 and 10·11/12 ≈ 9.17, so x = a + 9; at t = 0.5,
                    // sin(3π) = 0, so x = a.
                    double shake = Math.sin(t * Math.PI * 2 * shakeCount) * shakeWidth * (1 - t);
                    component.setLocation(a + (int) Math.round(shake), b);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 大きさのアニメーションを始める（SIZE_）: w1×h1からw2×h2へ
     * @param millis かける時間(ミリ秒)
     */
    public void StartXY(EasingAnimation type, int millis, int w1, int h1, int w2, int h2) {
        // Any other type returns at once and leaves a running animation as it is.
        if (type != EasingAnimation.SIZE_) return;
        Run(millis, t -> {
            double rate = EaseOutCubic(t);
            component.setSize(Between(w1, w2, rate), Between(h1, h2, rate));
        });
    }

    // 動いているアニメーションは止めて置き換える。最後のコマは必ず t = 1
    private void Run(int millis, DoubleConsumer step) {
        if (timer != null) timer.stop();
        long start = System.currentTimeMillis();
        timer = new Timer(frameTime, null);
        // The listener stops its own timer through self, because the timer field may already point
        // to a newer one.
        Timer self = timer;
        timer.addActionListener(e -> {
            // t comes from elapsed time, not from counting ticks, so late ticks skip frames
            // without making the run longer. Example: millis 200 and 50 ms elapsed give t = 0.25.
            double t = Math.min(1.0, (System.currentTimeMillis() - start) / (double) millis);
            step.accept(t);
            if (t >= 1.0) self.stop();
        });
        timer.start();
    }

    private static double EaseOutCubic(double t) {
        // Fast at first and slow near the end, with 0 → 0 and 1 → 1. Example: t = 0.5 gives 1 −
        // 0.125 = 0.875.
        return 1 - Math.pow(1 - t, 3);
    }

    private static int Between(int from, int to, double rate) {
        // Example: from 0 to 500 at rate 0.875 gives 437.5, which rounds to 438.
        return (int) Math.round(from + (to - from) * rate);
    }
}
