/*
 * Lazily builds one AccountService per provider using double-checked locking on the class object,
 * so concurrent first callers create it once. Later calls return the cached service and ignore
 * their arguments.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

/**
 * 账号业务服务提供者。
 */
public class AccountServiceProvider {

    /**
     * Volatile, so the unlocked check sees a fully built service.
     */
    public volatile AccountService service;
    public AccountConfig config;
    public Account account;

    /**
     * 获取应用程序的业务服务，首次调用时创建。
     *
     * @param httpService      HTTP 服务
     * @param context          安卓上下文
     * @param ticketBizService 票据业务服务
     * @return 账号服务
     */
    public AccountService getService(HttpService httpService, Context context, TicketBizService ticketBizService) {
        if (service == null) {
            synchronized (AccountServiceProvider.class) {
                if (service == null) {
                    // The context is checked only on the creation path; once the service exists, a
                    // null context is accepted.
                    if (context == null) {
                        throw new IllegalArgumentException("context == null");
                    }
                    if (config == null) {
                        config = new AccountConfig(httpService, context);
                    }
                    if (service == null) {
                        service = new AccountServiceImpl(httpService, context, ticketBizService, config);
                        // A preset account is applied only at creation; assigning account
                        // afterwards leaves an existing service unchanged.
                        if (account != null) {
                            ((AccountServiceImpl) service).setAccount(account);
                        }
                    }
                }
            }
        }
        return service;
    }
}
