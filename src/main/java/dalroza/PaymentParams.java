/*
 * Holds only PayType, whose numbers start at 1: QING maps to column 0, KAIGUANG to column 1 and
 * JIACHI to column 2.
 */
package dalroza;

/**
 * 灵符支付参数：支付的类型（请符、开光、加持）
 */
public class PaymentParams {

	/**
	 * The pay types in the column order of the charm pay-point tables: getValue() - 1 is the column.
	 */
	public enum PayType {
		QING(1), KAIGUANG(2), JIACHI(3);

		private final int value;

		PayType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
