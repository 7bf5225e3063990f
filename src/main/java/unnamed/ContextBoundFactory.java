/*
 * Creator that builds a new ContextService around whatever Context is passed to each create call.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundFactory implements ServiceFactory.Creator {
    /**
     * 创建一个绑定Context的服务工厂
     * @param context 上下文
     * @return 创建的服务工厂
     */
    @Override
    public ServiceFactory create(Context context) {
        return new ContextService(context);
    }
}
