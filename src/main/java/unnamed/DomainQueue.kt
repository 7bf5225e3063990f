/*
 * Keeps one tag's domains in two concurrent queues: a white queue of working domains and a black
 * queue of domains that have failed too often. currentDomain reads the head of white, or the head
 * of black when white is empty. updateDomains replaces both queues, while reportError and
 * reportSuccess move entries between them under a lock on this. After the lock is released, they
 * ask DynamicDomainManager to refresh the tag and may send a DomainEvent to the configured
 * callback.
 */
package unnamed

import com.torlebex.dynamic_domain.DynamicDomainManager
import java.util.concurrent.ConcurrentLinkedQueue

//域名池，管理可用域名
class DomainQueue(private val tag: String) {
    /**
     * Number of errors a white domain may reach before it moves to black; it is also the starting
     * count for black entries. Changing it does not recheck entries already queued.
     */
    var errorThreshold: Int = 3

    private val whiteQueue = ConcurrentLinkedQueue<DomainRecord>()
    private val blackQueue = ConcurrentLinkedQueue<DomainRecord>()

    /**
     * Both queues are swapped under one lock and keep list order. The refresh runs after the lock
     * is released.
     */
    fun updateDomains(whiteDomains: MutableList<String>, blackDomains: MutableList<String> = ArrayList()) {
        synchronized(this) {
            whiteQueue.clear()
            whiteQueue.addAll(whiteDomains.map { DomainRecord(it, 0) })
            blackQueue.clear()
            blackQueue.addAll(blackDomains.map { DomainRecord(it, errorThreshold) })
        }
        DynamicDomainManager.refreshDomain(tag)
    }

    /**
     * Read without the lock. For example, with white empty and black holding [a, b], this gives
     * "a"; it is null only when both queues are empty.
     */
    val currentDomain: String?
        get() = (whiteQueue.peek() ?: blackQueue.peek())?.accessDomain

    fun reportError(domain: String, e: Exception?) {
        var needRefresh = false
        var needNotify = false
        synchronized(this) {
            // A black domain that fails again goes to the tail, so black [a, b] with an error on a
            // becomes [b, a], and b becomes the fallback head.
            var item = blackQueue.find { it.accessDomain == domain }
            if (item != null) {
                //已在black
                item.errorCount++
                needRefresh = true
                Logger5.log("domain: $domain error errorCount: ${item.errorCount}", true)
                //置于队尾
                blackQueue.remove(item)
                blackQueue.add(item)
            } else {
                // With a threshold of 3, the third error moves the domain to black and notifies
                // the callback. A domain found in neither queue changes nothing.
                item = whiteQueue.find { it.accessDomain == domain }
                item?.apply {
                    errorCount++
                    needRefresh = false
                    Logger5.log("domain: $domain error errorCount: $errorCount", true)
                    if (errorCount >= errorThreshold) {
                        needRefresh = true
                        needNotify = true
                        Logger5.log("domain: $domain move to black", true)
                        whiteQueue.remove(item)
                        blackQueue.add(item)
                    }
                }
            }
        }
        if (needRefresh) {
            DynamicDomainManager.refreshDomain(tag)
        }
        if (needNotify) {
            DynamicDomainManager.config().callback?.onEvent(
                DomainEvent(
                    tag, domain,
                    DynamicDomainManager.currentDomainOf(tag) == domain,
                    e?.toString() ?: "null"
                ), true
            )
        }
    }

    fun reportSuccess(domain: String) {
        var needRefresh = false
        synchronized(this) {
            Logger5.log("domain: $domain success", true)

            // A success resets a white entry's count with no refresh. A black entry moves to the
            // white tail with a count of 0 and triggers a refresh and an event.
            var item = whiteQueue.find { it.accessDomain == domain }
            if (item != null) {
                item.errorCount = 0
            } else {
                item = blackQueue.find { it.accessDomain == domain }
                item?.apply {
                    errorCount = 0
                    needRefresh = true
                    Logger5.log("domain: $domain move to white", true)
                    blackQueue.remove(item)
                    whiteQueue.add(item)
                }
            }
        }
        if (needRefresh) {
            DynamicDomainManager.refreshDomain(tag)
        }
        if (needRefresh) {
            DynamicDomainManager.config().callback?.onEvent(
                DomainEvent(
                    tag, domain,
                    DynamicDomainManager.currentDomainOf(tag) == domain, ""
                ), false
            )
        }
    }
    /**
     * Lists each entry as "domain----count" on its own line, white queue first.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("WhiteQueue: \n")
        whiteQueue.forEach {
            stringBuilder.append(it.accessDomain).append("----").append(it.errorCount).append("\n")
        }
        stringBuilder.append("BlackQueue: \n")
        blackQueue.forEach {
            stringBuilder.append(it.accessDomain).append("----").append(it.errorCount).append("\n")
        }
        return stringBuilder.toString()
    }
}
