/*
 * Pairs each dot layout with its dot count and its column count, so the rows follow as pieceNumber
 * / columns, which is 9 / 3 = 3 for DOT_9_3.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom.piece;

/**
 * How the dots on the menu button are placed: DOT_9_3 is nine dots in three rows of three.
 */
public enum PiecePlaceEnum {
	DOT_9_3(9, 3);

	private final int pieceNumber;
	private final int columns;

	PiecePlaceEnum(int pieceNumber, int columns) {
		this.pieceNumber = pieceNumber;
		this.columns = columns;
	}

	public int pieceNumber() {
		return pieceNumber;
	}

	public int columns() {
		return columns;
	}
}
