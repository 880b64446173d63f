/*
 * Names the cost lines of a card order: order, delivery, VAT, total, or UNKNOWN.
 */
package com.zenleza.mockup.cardorder2;

public enum CostType {
   ORDER_COST,
   DELIVERY_COST,
   VAT,
   TOTAL,
   UNKNOWN;
}
