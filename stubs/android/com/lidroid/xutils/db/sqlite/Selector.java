// Stands in for xUtils 2's Selector: a query on one entity's table, with one where-condition.
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public class Selector {

	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "like");

	final Class<?> entityType;
	String whereColumn;
	String whereOperator;
	Object whereValue;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** The value goes to SQLite as a bound parameter. */
	public Selector where(String column, String op, Object value) {
		if (!column.matches("[A-Za-z_][A-Za-z0-9_]*") || !OPERATORS.contains(op.toLowerCase())) {
			throw new IllegalArgumentException(column + " " + op);
		}
		this.whereColumn = column;
		this.whereOperator = op;
		this.whereValue = value;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The statement for {@code limit} rows; its one parameter is {@link #getWhereArgs()}. */
	public String toSql(String table, int limit) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
		if (whereColumn != null) {
			sql.append(" WHERE ").append(whereColumn).append(' ').append(whereOperator).append(" ?");
		}
		if (limit > 0) {
			sql.append(" LIMIT ").append(limit);
		}
		return sql.toString();
	}

	public String[] getWhereArgs() {
		return whereColumn == null ? null : new String[] { String.valueOf(whereValue) };
	}
}
