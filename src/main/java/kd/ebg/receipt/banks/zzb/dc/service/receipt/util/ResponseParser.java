/*
 * Parses the bank's XML replies for the receipt flow, and rejects null or whitespace-only input
 * before parsing. receiptParser reads the return code from Head: code 000000 yields a map holding
 * Body's FileName and Head's ERPJnlNo, while every other code throws ReceiptException carrying the
 * code and message. downloadParser looks only for "error" or "success" children directly under the
 * root.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt.util;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;

public class ResponseParser {

    public static Map<String,String> receiptParser(String response) {
        if (response == null || response.trim().length() == 0) {
            throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "ReponsePars_0", "ebg-receipt-banks-zzb-dc", new Object[0]));
        }
        Element root = JDomUtils.str2DocUTF8(response).getRootElement();
        Element head = JDomUtils.getUnNullChildElement(root,"Head");
        // The code and message are read up front so that both error branches can include them in
        // the exception text.
        String IBSReturnCode = JDomUtils.getUnNullChildText(head, "IBSReturnCode");
        String IBSReturnMsg = JDomUtils.getUnNullChildText(head, "IBSReturnMsg");
        String ERPJnlNo = JDomUtils.getUnNullChildText(head, "ERPJnlNo");
        // 状态码000000表示请求成功
        if ("000000".equalsIgnoreCase(IBSReturnCode)) {
            // The map always holds exactly two keys, FileName and ERPJnlNo. The journal number
            // echoed back in Head lets the caller match the file to its request.
            Map<String,String> map = new HashMap<>();
            Element body =  JDomUtils.getUnNullChildElement(root,"Body");
            String FileName = JDomUtils.getUnNullChildText(body, "FileName");
            map.put("FileName",FileName);
            map.put("ERPJnlNo",ERPJnlNo);
            return map;
        }
        // 返回码为000001时银行响应超时，要重新登录代理工具
        else if ("000001".equalsIgnoreCase(IBSReturnCode)) {
            // Code 000001 is separated from other failures only to give a more specific message,
            // telling the user to log in to the proxy tool again. It is still thrown as a
            // ReceiptException like any other error.
            throw new ReceiptException(
                    String.format(ResManager.loadKDString("银行返回错误，返回码：%1$s。银行响应超时，需要重新登录代理工具，返回信息：%2$s。",
                            "ReponsePars_5", "ebg-receipt-banks-zzb-dc", new Object[0]), IBSReturnCode,
                                                                                                                       IBSReturnMsg));

        } else {
            throw new ReceiptException(String.format(
                    ResManager.loadKDString("银行返回错误。返回码：%1$s 返回信息：%2$s",
                            "ReponsePars_6", "ebg-receipt-banks-zzb-dc", new Object[0]), IBSReturnCode,
                                                                               IBSReturnMsg));
        }

    }



    public static Boolean downloadParser(String response){
        boolean download = false;

        if (response == null || response.trim().length() == 0) {
            throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "ReponsePars_0", "ebg-receipt-banks-zzb-dc", new Object[0]));
        }
        Element root = JDomUtils.str2DocUTF8(response).getRootElement();
        // An "error" child is checked first and takes precedence even if "success" is also
        // present. The whole raw response is put into the exception message.
        Element error = root.getChild("error");
        if (error != null){
            throw new ReceiptException(String.format(
                    ResManager.loadKDString("银行返回错误：%s。",
                            "ReponsePars_7", "ebg-receipt-banks-zzb-dc", new Object[0]),response));
        }

        Element success = root.getChild("success");
        if (success != null){
            download = true;
        }
        // The result is false when neither child exists, so a missing success marker reads as not
        // downloaded rather than as an error. The value is never null despite the boxed return
        // type.
        return download;
    }
}
