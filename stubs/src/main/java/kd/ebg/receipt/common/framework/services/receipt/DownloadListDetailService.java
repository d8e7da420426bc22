// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/**
 * 内存中的回单文件清单
 */
public class DownloadListDetailService {
    private final List<DownloadListDetail> details = new CopyOnWriteArrayList<>();

    public void save(DownloadListDetail detail) {
        details.add(detail);
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return details.stream().filter(detail -> detail.getRefId() == refId).collect(Collectors.toList());
    }
}
