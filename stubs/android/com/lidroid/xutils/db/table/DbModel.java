// Stands in for xUtils 2's DbModel: a base an entity may extend; it adds no columns.
package com.lidroid.xutils.db.table;

public class DbModel {

	public DbModel() {
	}
}
