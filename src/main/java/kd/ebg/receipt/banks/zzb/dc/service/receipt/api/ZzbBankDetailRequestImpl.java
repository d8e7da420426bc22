/*
 * Fetches the bank's transaction list one page at a time and turns each XML response into maps of
 * journal number and amount. queryDetailList drives the loop: for each page it builds a request
 * body with RequestPack, runs it through the inherited doBiz, and collects the list that parse
 * produces through detailParser. detailParser also moves the instance's current-page counter
 * forward or sets its last-page flag, and that shared state decides whether the loop goes on.
 * configFactory points the connection at the transaction-query endpoint, using the password from
 * the running context.
 */
package kd.ebg.receipt.banks.zzb.dc.service.receipt.api;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.zzb.dc.service.receipt.util.RequestPack;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;

/**
 * 郑州银行交易明细_接口类
 */
public class ZzbBankDetailRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ZzbBankDetailRequestImpl.class);

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // The body is already complete, since queryDetailList builds it with RequestPack for the
        // current page, so it is sent unchanged.
        return bankReceiptRequest.getRequestStr();
    }

    @Override

    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        // Failures never come back as an unsuccessful response; detailParser throws a
        // ReceiptException for them instead.
        return BankReceiptResponseEB.success(detailParser(responseStr));
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "ZZB_BANK_DETAIL_REQUEST";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("郑州银行交易明细接口请求。", "ZzbBankDetailRequestImpl_0", "ebg-receipt-banks-zzb-dc");
    }

    /**
     * 引擎内部回调
     *
     * @param factory
     */
    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // The password comes from the running parameters of the current context. If the key is
        // absent, StringBuilder.append writes the text "null" into the URI.
        Map<String, String> runningParams = EBContext.getContext().getRunningParams();
        String userPassword = runningParams.get("userPassword");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/eb2e/B2EActTrsQry.do?userPassword=");
        stringBuilder.append(userPassword);
        stringBuilder.append("&SIGDATA=0");
        stringBuilder.append("&_locale=zh_CN");
        String uri = stringBuilder.toString();
        factory.setUri(uri);
        factory.setHttpHeader("Content-Type", "application/xml");
    }

    /**
     * 银行回单交易明细解析
     *
     * @param response
     * @return
     */
    public List<Map<String, String>> detailParser(String response) {
        // A null, empty or whitespace-only response stops the query before any XML parsing.
        if (response == null || response.trim().length() == 0) {
            throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "ZzbBankDetailRequestImpl_1", "ebg-receipt-banks-zzb-dc"));
        }
        Element root = JDomUtils.str2DocUTF8(response).getRootElement();
        //错误处理
        Element error = root.getChild("error");
        // An error element directly under the root means the bank rejected the request outright,
        // and its trimmed text becomes the exception message.
        if (error != null) {
            throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误：%s。", "ZzbBankDetailRequestImpl_7", "ebg-receipt-banks-zzb-dc"), error.getTextTrim()));
        }
        Element Head = JDomUtils.getUnNullChildElement(root, "Head");
        String IBSReturnCode = JDomUtils.getUnNullChildText(Head, "IBSReturnCode");
        String IBSReturnMsg = JDomUtils.getUnNullChildText(Head, "IBSReturnMsg");
        // Return code 000000 is the only success path. 000001 is reported as a timeout that needs
        // a fresh proxy login, and any other code raises a generic error carrying both the code
        // and the message.
        if ("000000".equalsIgnoreCase(IBSReturnCode)) {
            Element Body = JDomUtils.getUnNullChildElement(root, "Body");
            String TotleCount = JDomUtils.getUnNullChildText(Body, "TotleCount");
            // A total of "0" raises an exception and does not return an empty list, so a date with
            // no transactions ends the whole query with an error.
            if ("0".equals(TotleCount)) {
                throw new ReceiptException(ResManager.loadKDString("银行未返回回单信息，请查看当前任务是否有交易明细。", "ZzbBankDetailRequestImpl_3", "ebg-receipt-banks-zzb-dc"));
            }
            List<Map<String, String>> receiptDetail_list = new ArrayList<>(16);
            String count = Body.getChildText("TotleCount");
            // Integer.parseInt throws NumberFormatException if the bank sends a non-numeric count.
            int totleCount = Integer.parseInt(count);
            if (totleCount == 0) {
                setLastPage(true);
                return receiptDetail_list;
            }
            // The page counter is kept as a String by the base class and is parsed back to int
            // here.
            int currentPage = Integer.parseInt(getCurrentPage());
            // A page holds 50 records. For example, with 120 records the total is 120 / 50 + 1 = 3
            // pages, so on page 1 the counter moves to 2 and the loop keeps going.
            int pagesTotal = (totleCount / 50) + 1;// 一共N页  一页有50笔记录
            // Only this branch or its else changes paging state. This is what lets the loop in
            // queryDetailList finish.
            if (currentPage < pagesTotal) {
                setCurrentPage(currentPage + 1);
            } else {
                setLastPage(true);
            }

            Element listElement = JDomUtils.getUnNullChildElement(Body, "List");
            // Each Map element becomes one entry that keeps only JnlNo and Amount; every other
            // field the bank returns is dropped.
            List<Element> lists = listElement.getChildren("Map");
            lists.forEach(list -> {
                String JnlNo = JDomUtils.getUnNullChildText(list, "JnlNo");
                String Amount = JDomUtils.getUnNullChildText(list, "Amount");
                Map<String, String> map = new HashMap<>();
                map.put("JnlNo", JnlNo);
                map.put("Amount", Amount);
                receiptDetail_list.add(map);
            });
            return receiptDetail_list;
        } else if ("000001".equalsIgnoreCase(IBSReturnCode)) {
            throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误，返回码：%1$s银行响应超时，需要重新登录代理工具，返回信息：%2$s。", "ZzbBankDetailRequestImpl_8", "ebg-receipt-banks-zzb-dc"), IBSReturnCode, IBSReturnMsg));
        } else {
            throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误，返回码：%1$s 返回信息：%2$s。", "ZzbBankDetailRequestImpl_9", "ebg-receipt-banks-zzb-dc"), IBSReturnCode, IBSReturnMsg));
        }
    }

    /**
     * Collects every page of transactions for one account on one date. The date is formatted with
     * LocalDateUtil and the pages are merged in order into a single list.
     */
    public static List<Map<String, String>> queryDetailList(String accNo, LocalDate transDate) {
        List<Map<String, String>> result = new ArrayList<>(16);
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // A new instance per call keeps the page counter and last-page flag from leaking between
        // separate queries.
        ZzbBankDetailRequestImpl zzbBankDetailRequest = new ZzbBankDetailRequestImpl();
        zzbBankDetailRequest.setLastPage(false);
        zzbBankDetailRequest.setCurrentPage("1");
        boolean lastPage = false;
        // The loop ends only when detailParser sets the last-page flag. Any exception it throws
        // leaves the loop and discards the pages already collected.
        while (!lastPage) {
            // The request body is rebuilt on every pass so that it carries the page number
            // detailParser has just advanced.
            String request = RequestPack.detailRequest(accNo, transDateStr, zzbBankDetailRequest.getCurrentPage());
            BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                    .requestStr(request)
                    .accNo(accNo)
                    .transDate(transDate)
                    .build();
            BankReceiptResponseEB response = zzbBankDetailRequest.doBiz(bankReceiptRequest);
            List<Map<String, String>> responseData = (List<Map<String, String>>) response.getData();
            if (!responseData.isEmpty()) {
                result.addAll(responseData);
            }
            lastPage = zzbBankDetailRequest.isLastPage();
        }
        return result;
    }
}
