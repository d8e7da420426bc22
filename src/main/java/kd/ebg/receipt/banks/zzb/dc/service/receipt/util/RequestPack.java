/*
 * Builds the UTF-8 XML request strings for two bank transactions: a paged account-transaction
 * query and a digital receipt info query. Both methods create a "Message" root, attach a Head from
 * headPack and then add a transaction-specific Body. headPack stamps each message with the
 * transaction code, the current local time and a new journal number from Sequence, so every call
 * produces a distinct Head.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class RequestPack {


    /**
     * transDate is sent as both BeginDate and EndDate, so one request covers a single day. Pages
     * are fixed at 50 records, and currentPage selects which page to fetch.
     */
    public static String detailRequest(String acNo,String transDate,String currentPage) {
        String TrsCode = "B2EActTrsQry";

        Element root = JDomExtUtils.createRoot("Message");
        JDomUtils.addChild(root,headPack(TrsCode));

        Element body = JDomUtils.addChild(root,"Body");
        JDomUtils.addChild(body,"AcNo",acNo);
        JDomUtils.addChild(body,"BeginDate",transDate);
        JDomUtils.addChild(body,"EndDate",transDate);
        JDomUtils.addChild(body,"PageCount","50");
        JDomUtils.addChild(body,"PageNo",currentPage);
        // These optional filters are sent as empty elements rather than being left out.
        JDomUtils.addChild(body,"PayeeAcNo","");
        JDomUtils.addChild(body,"BeginAmount","");
        JDomUtils.addChild(body,"EndAmount","");
        JDomUtils.addChild(body,"SortFlg","");
        JDomUtils.addChild(body,"DcFlag","");

        return JDomUtils.doc2StrUTF8(new Document(root));

    }


    /**
     * Unlike the detail query, the fields sit inside Body/List/Map, and only one Map entry is
     * added. QueryJnlNo identifies the receipt query being looked up.
     */
    public static String receiptRequest(String acNo,String transDate,String QueryJnlNo) {
        String TrsCode = "B2EDigitalReceiptInfoQuery";
        Element root = JDomExtUtils.createRoot("Message");

        JDomUtils.addChild(root,headPack(TrsCode));

        Element body = JDomUtils.addChild(root,"Body");
        Element list = JDomUtils.addChild(body,"List");
        Element map = JDomUtils.addChild(list,"Map");

        // 指令内容

        JDomUtils.addChild(map,"QueryJnlNo",QueryJnlNo);//查询申请流水
        JDomUtils.addChild(map,"AcNo",acNo);//查询账号
        JDomUtils.addChild(map,"PayeeAcNo","");//收款人账号
        JDomUtils.addChild(map,"QueryDate",transDate);//查询日期

        return JDomUtils.doc2StrUTF8(new Document(root));

    }


    // 组装Head
    public static Element headPack(String TrsCode) {
        String ERPJnlNo = Sequence.gen18Sequence();
        LocalDateTime localDateTime = LocalDateTime.now();
        // The timestamp uses the JVM's default time zone with second precision, formatted as
        // yyyy-MM-dd HH:mm:ss.
        String ERPTrsTimestamp = localDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        Element head = new Element("Head");
        JDomUtils.addChild(head, "TrsCode", TrsCode);
        JDomUtils.addChild(head, "ERPTrsTimestamp", ERPTrsTimestamp);
        JDomUtils.addChild(head, "ERPJnlNo", ERPJnlNo);
        return head;
    }


}
