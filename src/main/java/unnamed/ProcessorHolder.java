/*
 * Process-wide holder for one Processor, kept only through a weak reference so this holder does
 * not keep it alive. Callers set it, read it back, and release it by passing the same instance.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 用于持有Processor的对象。
 */
public class ProcessorHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    //processorRef是类型为Processor的弱引用变量
    public WeakReference<Processor> processorRef;

    /**
     * The instance is created when this nested class is first initialized, which getInstance
     * triggers.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ProcessorHolder instance = new ProcessorHolder();
    }

    //获取单例
    public static ProcessorHolder getInstance() {
        return ProcessorHolder.SingletonHolder.instance;
    }

    //获取Processor对象
    public Processor getProcessor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13070, new Class[0], Processor.class);
        if (result.isSupported) {
            return (Processor) result.result;
        }
        // Null before any set, after a release, or once the Processor has been garbage collected.
        return processorRef ==null?null:processorRef.get();
    }

    //释放por
    public void releaseProcessor(Processor por) {
        // Release compares by identity: passing a different Processor leaves the current one held,
        // and passing null also matches once the referent has been collected.
        if (PatchProxy.proxy(new Object[]{por}, this, changeQuickRedirect, false, 13069, new Class[]{Processor.class}, Void.TYPE).isSupported) {
            return;
        }
        //如果要释放的por是holder持有的por，则释放
        if (processorRef != null && processorRef.get() == por) {
            //WeakReference.clear()是用来将弱引用清除
            processorRef.clear();
            //清除引用
            processorRef = null;
        }
    }

    public void setProcessor(Processor por) {
        if (PatchProxy.proxy(new Object[]{por}, this, changeQuickRedirect, false, 13068, new Class[]{Processor.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier reference without clearing it.
        processorRef = new WeakReference<>(por);
    }
}
