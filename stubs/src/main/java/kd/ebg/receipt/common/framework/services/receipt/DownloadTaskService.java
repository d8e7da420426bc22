// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListTask;

/**
 * 内存中的下载任务
 */
public class DownloadTaskService {
    private final Map<Long, DownloadListTask> tasks = new ConcurrentHashMap<>();

    public void save(DownloadListTask task) {
        tasks.put(task.getId(), task);
    }

    public DownloadListTask findById(long id) {
        return tasks.get(id);
    }
}
