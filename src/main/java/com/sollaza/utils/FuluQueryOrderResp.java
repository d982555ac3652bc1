/*
 * Holds an order query response and its cards as a serializable bean. Its equality, hash and
 * string form are all built from the getters, so they depend only on the capitalised fields and
 * Cards. equals, hashCode and toString go through the getters twice, first in capitalised order
 * and then in lowercase order, which repeats eight of them. The repeats never change what equals
 * decides, and the hash still depends only on those nine values. Card is a nested bean built the
 * same way, and the list methods used for Cards call into it.
 */
package com.sollaza.utils;

import java.io.Serializable;
import java.util.List;

/**
 * Order query response with order fields and a list of cards. Each order property exists twice, as
 * a capitalised field and as a lowercase field. Getters read and setters write the capitalised
 * fields.
 */
public class FuluQueryOrderResp implements Serializable {
  /**
   * Fixed at -1, so streams written by a build with the same value stay readable; changing it
   * makes existing serialized objects fail to load with InvalidClassException.
   */
  private static final long serialVersionUID = -1L;
  /**
   * These fields are read by the getters, equals, hashCode and toString, and written by the setters.
   */
  private String OrderId;
  private String ProductId;
  private String BuyNum;
  private String Status;
  private String CreateTime;
  private String FinishTime;
  private String StatusMsg;
  private String PurchasePrice;
  /**
   * setCards stores the caller's list itself, so later edits to that list show up here and in
   * equals and hashCode.
   */
  private List<Card> Cards;
  /**
   * No method in this class reads or writes these fields.
   */
  private String status;
  private String orderId;
  private String purchasePrice;
  private String statusMsg;
  private String createTime;
  private String buyNum;
  private String productId;
  private String finishTime;

  /**
   * Setters accept null; equals treats null as matching only another null, and hashCode counts it
   * as 0.
   */
  public void setStatus(String status) {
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

  /**
   * Getters return the stored value, which is null until the matching setter runs.
   */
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

  /**
   * Returns the stored list itself, so a caller that modifies it changes this object.
   */
  public List<Card> getCards() {
    return Cards;
  }

  public void setCards(List<Card> cards) {
    this.Cards = cards;
  }

  /**
   * Checks identity, then type, then canEqual, then compares field by field and returns false at
   * the first mismatch, so the fields after it are never read.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof FuluQueryOrderResp)) {
      return false;
    } else {
      FuluQueryOrderResp other = (FuluQueryOrderResp) o;
      // Asks the other object, so a subclass whose canEqual admits only its own type is unequal to
      // a plain instance from either side.
      if (!other.canEqual(this)) {
        return false;
      } else {
        // Null matches only null; otherwise String.equals decides. For example, OrderId "A"
        // against null fails here, while null against null passes.
        Object this$OrderId = this.getOrderId();
        Object other$OrderId = other.getOrderId();
        if (this$OrderId == null) {
          if (other$OrderId != null) {
            return false;
          }
        } else if (!this$OrderId.equals(other$OrderId)) {
          return false;
        }

        Object this$ProductId = this.getProductId();
        Object other$ProductId = other.getProductId();
        if (this$ProductId == null) {
          if (other$ProductId != null) {
            return false;
          }
        } else if (!this$ProductId.equals(other$ProductId)) {
          return false;
        }

        Object this$BuyNum = this.getBuyNum();
        Object other$BuyNum = other.getBuyNum();
        if (this$BuyNum == null) {
          if (other$BuyNum != null) {
            return false;
          }
        } else if (!this$BuyNum.equals(other$BuyNum)) {
          return false;
        }

        // Labelled block: break jumps past the return false on a match, which gives the same
        // outcome as the if form above.
        statusMatches: {
          Object this$Status = this.getStatus();
          Object other$Status = other.getStatus();
          if (this$Status == null) {
            if (other$Status == null) {
              break statusMatches;
            }
          } else if (this$Status.equals(other$Status)) {
            break statusMatches;
          }

          // Reached only when exactly one side is null or the two strings differ.
          return false;
        }

        createTimeMatches: {
          Object this$CreateTime = this.getCreateTime();
          Object other$CreateTime = other.getCreateTime();
          if (this$CreateTime == null) {
            if (other$CreateTime == null) {
              break createTimeMatches;
            }
          } else if (this$CreateTime.equals(other$CreateTime)) {
            break createTimeMatches;
          }

          return false;
        }

        Object this$FinishTime = this.getFinishTime();
        Object other$FinishTime = other.getFinishTime();
        if (this$FinishTime == null) {
          if (other$FinishTime != null) {
            return false;
          }
        } else if (!this$FinishTime.equals(other$FinishTime)) {
          return false;
        }

        Object this$StatusMsg = this.getStatusMsg();
        Object other$StatusMsg = other.getStatusMsg();
        if (this$StatusMsg == null) {
          if (other$StatusMsg != null) {
            return false;
          }
        } else if (!this$StatusMsg.equals(other$StatusMsg)) {
          return false;
        }

        purchasePriceMatches: {
          Object this$PurchasePrice = this.getPurchasePrice();
          Object other$PurchasePrice = other.getPurchasePrice();
          if (this$PurchasePrice == null) {
            if (other$PurchasePrice == null) {
              break purchasePriceMatches;
            }
          } else if (this$PurchasePrice.equals(other$PurchasePrice)) {
            break purchasePriceMatches;
          }

          return false;
        }

        // List.equals needs the same size and pairwise equal cards in order, compared with
        // Card.equals; an empty list is not equal to null.
        Object this$Cards = this.getCards();
        Object other$Cards = other.getCards();
        if (this$Cards == null) {
          if (other$Cards != null) {
            return false;
          }
        } else if (!this$Cards.equals(other$Cards)) {
          return false;
        }

        // From here on the getters repeat ones already checked, so once the first pass has
        // matched, these checks match too; the lowercase fields are never compared.
        Object this$status = this.getStatus();
        Object other$status = other.getStatus();
        if (this$status == null) {
          if (other$status != null) {
            return false;
          }
        } else if (!this$status.equals(other$status)) {
          return false;
        }

        orderIdMatchesAgain: {
          Object this$orderId = this.getOrderId();
          Object other$orderId = other.getOrderId();
          if (this$orderId == null) {
            if (other$orderId == null) {
              break orderIdMatchesAgain;
            }
          } else if (this$orderId.equals(other$orderId)) {
            break orderIdMatchesAgain;
          }

          return false;
        }

        purchasePriceMatchesAgain: {
          Object this$purchasePrice = this.getPurchasePrice();
          Object other$purchasePrice = other.getPurchasePrice();
          if (this$purchasePrice == null) {
            if (other$purchasePrice == null) {
              break purchasePriceMatchesAgain;
            }
          } else if (this$purchasePrice.equals(other$purchasePrice)) {
            break purchasePriceMatchesAgain;
          }

          return false;
        }

        Object this$statusMsg = this.getStatusMsg();
        Object other$statusMsg = other.getStatusMsg();
        if (this$statusMsg == null) {
          if (other$statusMsg != null) {
            return false;
          }
        } else if (!this$statusMsg.equals(other$statusMsg)) {
          return false;
        }

        Object this$createTime = this.getCreateTime();
        Object other$createTime = other.getCreateTime();
        if (this$createTime == null) {
          if (other$createTime != null) {
            return false;
          }
        } else if (!this$createTime.equals(other$createTime)) {
          return false;
        }

        Object this$buyNum = this.getBuyNum();
        Object other$buyNum = other.getBuyNum();
        if (this$buyNum == null) {
          if (other$buyNum != null) {
            return false;
          }
        } else if (!this$buyNum.equals(other$buyNum)) {
          return false;
        }

        Object this$productId = this.getProductId();
        Object other$productId = other.getProductId();
        if (this$productId == null) {
          if (other$productId != null) {
            return false;
          }
        } else if (!this$productId.equals(other$productId)) {
          return false;
        }

        Object this$finishTime = this.getFinishTime();
        Object other$finishTime = other.getFinishTime();
        if (this$finishTime == null) {
          if (other$finishTime != null) {
            return false;
          }
        } else if (!this$finishTime.equals(other$finishTime)) {
          return false;
        }

        // Reached only when all seventeen comparisons matched.
        return true;
      }
    }
  }

  /**
   * A subclass may override this so that equals rejects instances of other types in the hierarchy.
   */
  protected boolean canEqual(Object other) {
    return other instanceof FuluQueryOrderResp;
  }

  /**
   * Uses the same getters as equals, so equal objects get equal hashes. Each step computes result
   * * PRIME + field hash, with null counting as 0, and int overflow wraps silently.
   */
  @Override
  public int hashCode() {
    // Seventeen steps in the same getter order as equals. With only OrderId set to "A" (hash 65),
    // the first step gives 1 * 59 + 65 = 124. Each later step with a null field just multiplies by
    // 59, except the repeated getOrderId step, which adds 65 again.
    int PRIME = 59;
    int result = 1;
    Object $OrderId = this.getOrderId();
    result = result * PRIME + ($OrderId == null ? 0 : $OrderId.hashCode());
    Object $ProductId = this.getProductId();
    result = result * PRIME + ($ProductId == null ? 0 : $ProductId.hashCode());
    Object $BuyNum = this.getBuyNum();
    result = result * PRIME + ($BuyNum == null ? 0 : $BuyNum.hashCode());
    Object $Status = this.getStatus();
    result = result * PRIME + ($Status == null ? 0 : $Status.hashCode());
    Object $CreateTime = this.getCreateTime();
    result = result * PRIME + ($CreateTime == null ? 0 : $CreateTime.hashCode());
    Object $FinishTime = this.getFinishTime();
    result = result * PRIME + ($FinishTime == null ? 0 : $FinishTime.hashCode());
    Object $StatusMsg = this.getStatusMsg();
    result = result * PRIME + ($StatusMsg == null ? 0 : $StatusMsg.hashCode());
    Object $PurchasePrice = this.getPurchasePrice();
    result = result * PRIME + ($PurchasePrice == null ? 0 : $PurchasePrice.hashCode());
    Object $Cards = this.getCards();
    // List.hashCode folds in each Card.hashCode in order, so changing a card inside the list
    // changes this hash.
    result = result * PRIME + ($Cards == null ? 0 : $Cards.hashCode());
    Object $status = this.getStatus();
    result = result * PRIME + ($status == null ? 0 : $status.hashCode());
    Object $orderId = this.getOrderId();
    result = result * PRIME + ($orderId == null ? 0 : $orderId.hashCode());
    Object $purchasePrice = this.getPurchasePrice();
    result = result * PRIME + ($purchasePrice == null ? 0 : $purchasePrice.hashCode());
    Object $statusMsg = this.getStatusMsg();
    result = result * PRIME + ($statusMsg == null ? 0 : $statusMsg.hashCode());
    Object $createTime = this.getCreateTime();
    result = result * PRIME + ($createTime == null ? 0 : $createTime.hashCode());
    Object $buyNum = this.getBuyNum();
    result = result * PRIME + ($buyNum == null ? 0 : $buyNum.hashCode());
    Object $productId = this.getProductId();
    result = result * PRIME + ($productId == null ? 0 : $productId.hashCode());
    Object $finishTime = this.getFinishTime();
    result = result * PRIME + ($finishTime == null ? 0 : $finishTime.hashCode());
    // May be negative after overflow; equal objects get equal hashes, but unequal ones may
    // collide.
    return result;
  }

  @Override
  public String toString() {
    // Prints seventeen labelled values; the lowercase labels repeat the capitalised getters'
    // values. Cards prints through List.toString and Card.toString, so each card's CardPwd appears
    // in the text.
    return "FuluQueryOrderResp(OrderId="
        + this.getOrderId()
        + ", ProductId="
        + this.getProductId()
        + ", BuyNum="
        + this.getBuyNum()
        + ", Status="
        + this.getStatus()
        + ", CreateTime="
        + this.getCreateTime()
        + ", FinishTime="
        + this.getFinishTime()
        + ", StatusMsg="
        + this.getStatusMsg()
        + ", PurchasePrice="
        + this.getPurchasePrice()
        + ", Cards="
        + this.getCards()
        + ", status="
        + this.getStatus()
        + ", orderId="
        + this.getOrderId()
        + ", purchasePrice="
        + this.getPurchasePrice()
        + ", statusMsg="
        + this.getStatusMsg()
        + ", createTime="
        + this.getCreateTime()
        + ", buyNum="
        + this.getBuyNum()
        + ", productId="
        + this.getProductId()
        + ", finishTime="
        + this.getFinishTime()
        + ")";
  }

  /**
   * Leaves every field null, Cards included, so getCards returns null rather than an empty list
   * until setCards runs.
   */
  public FuluQueryOrderResp() {}

    /**
     * A card entry with number, password and deadline. As in the outer class, each setter here
     * writes the field its getter reads.
     */
    public static class Card {
        /**
         * The only state Card's equals, hashCode and toString read; each stays null until set.
         */
        private String CardNumber;
        private String CardPwd;
        private String CardDeadline;



        /**
         * Getters return the stored strings, null if never set.
         */
        public String getCardNumber() {
            return CardNumber;
        }

        public String getCardPwd() {
            return CardPwd;
        }

        public String getCardDeadline() {
            return CardDeadline;
        }

        /**
         * Setters store the argument as given, null included.
         */
        public void setCardNumber(String cardNumber) {
            CardNumber = cardNumber;
        }

        public void setCardPwd(String cardPwd) {
            CardPwd = cardPwd;
        }

        public void setCardDeadline(String cardDeadline) {
            CardDeadline = cardDeadline;
        }

      /**
       * Same order as the outer equals: identity, type, canEqual, then CardNumber, CardPwd and
       * CardDeadline, stopping at the first mismatch.
       */
      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        } else if (!(o instanceof FuluQueryOrderResp.Card)) {
          return false;
        } else {
          FuluQueryOrderResp.Card other = (FuluQueryOrderResp.Card) o;
          // Lets a subclass that overrides canEqual refuse equality with a plain Card.
          if (!other.canEqual(this)) {
            return false;
          } else {
            Object this$CardNumber = this.getCardNumber();
            Object other$CardNumber = other.getCardNumber();
            if (this$CardNumber == null) {
              if (other$CardNumber != null) {
                return false;
              }
            } else if (!this$CardNumber.equals(other$CardNumber)) {
              return false;
            }

            Object this$CardPwd = this.getCardPwd();
            Object other$CardPwd = other.getCardPwd();
            if (this$CardPwd == null) {
              if (other$CardPwd != null) {
                return false;
              }
            } else if (!this$CardPwd.equals(other$CardPwd)) {
              return false;
            }

            Object this$CardDeadline = this.getCardDeadline();
            Object other$CardDeadline = other.getCardDeadline();
            if (this$CardDeadline == null) {
              if (other$CardDeadline != null) {
                return false;
              }
            } else if (!this$CardDeadline.equals(other$CardDeadline)) {
              return false;
            }

            return true;
          }
        }
      }

      /**
       * Same role as the outer canEqual, for Card and its subclasses.
       */
      protected boolean canEqual(Object other) {
        return other instanceof FuluQueryOrderResp.Card;
      }

      @Override
      public int hashCode() {
        // With all three fields null the steps give 59, 3481 and 205379, so every empty Card
        // hashes to 205379.
        int PRIME = 59;
        int result = 1;
        Object $CardNumber = this.getCardNumber();
        result = result * PRIME + ($CardNumber == null ? 0 : $CardNumber.hashCode());
        Object $CardPwd = this.getCardPwd();
        result = result * PRIME + ($CardPwd == null ? 0 : $CardPwd.hashCode());
        Object $CardDeadline = this.getCardDeadline();
        result = result * PRIME + ($CardDeadline == null ? 0 : $CardDeadline.hashCode());
        return result;
      }

      @Override
      public String toString() {
        // Includes CardPwd as stored; the outer toString reaches this through its Cards list.
        return "FuluQueryOrderResp.Card(CardNumber="
            + this.getCardNumber()
            + ", CardPwd="
            + this.getCardPwd()
            + ", CardDeadline="
            + this.getCardDeadline()
            + ")";
      }
    }
}
