/*
 * Holds one order-query answer with its list of cards, in the form the mock endpoint returns as
 * JSON. Each value lives in a capitalised field that the hand-written getters and setters read and
 * write. Lombok's @Data skips generating any accessor whose name already exists, so the
 * hand-written methods are the ones in effect.
 */
package utils;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/* /Interface/Method 响应实体*/
@Data
public class FuluQueryOrderResp implements Serializable {

    private static final long serialVersionUID = -1L;

    //String,Y,订单号
    private String OrderId;
    //String,Y,商品ID
    private String ProductId;
    //String,Y,下单数量
    private String BuyNum;
    //String,Y,订单状态"成功"或者"失败","等待充值"
    private String Status;
    //String,Y,下单时间
    private String CreateTime;
    //String,Y,完成时间
    private String FinishTime;
    //String,Y,订单状态描述，比如：充值失败，号码有误
    private String StatusMsg;
    //String,Y,采购价金额
    private String PurchasePrice;
    /**
     * Null until setCards is called; the mock endpoint never sets it.
     */
    private List<Card> Cards;


    /**
     * None of the setters here write these lower-case fields; setStatus, for example, fills
     * Status, so these stay null unless something else sets them.
     */
    private String status;
    private String orderId;
    private String purchasePrice;
    private String statusMsg;
    private String createTime;
    private String buyNum;
    private String productId;
    private String finishTime;

    // 虚假接口---------------------

    public void setStatus(String status) {
        // Writes Status, not status; getStatus reads the same field, so a value set here is read
        // back, as the endpoint test checks through both JSON and the getters.
        this.Status = status;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public void setProductId(String productId) {
        this.ProductId = productId;
    }

    public void setBuyNum(String buyNum) {
        this.BuyNum = buyNum;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public void setFinishTime(String finishTime) {
        this.FinishTime = finishTime;
    }

    public void setStatusMsg(String statusMsg) {
        this.StatusMsg = statusMsg;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.PurchasePrice = purchasePrice;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getBuyNum() {
        return BuyNum;
    }

    public String getStatus() {
        return Status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public String getPurchasePrice() {
        return PurchasePrice;
    }

    public List<Card> getCards() {
        return Cards;
    }

    public void setCards(List<Card> Cards) {
        this.Cards = Cards;
    }

    /**
     * Card data for an order, with hand-written accessors over capitalised fields in the same way
     * as the outer class.
     */
    @Data
    public static class Card {
        //卡号
        private String CardNumber;
        //卡密
        private String CardPwd;
        //卡截止日期
        private String CardDeadline;

        public String getCardNumber() {
            return CardNumber;
        }

        public String getCardPwd() {
            return CardPwd;
        }

        public String getCardDeadline() {
            return CardDeadline;
        }

        public void setCardNumber(String CardNumber) {
            this.CardNumber = CardNumber;
        }

        public void setCardPwd(String CardPwd) {
            this.CardPwd = CardPwd;
        }

        public void setCardDeadline(String CardDeadline) {
            this.CardDeadline = CardDeadline;
        }
    }
}
