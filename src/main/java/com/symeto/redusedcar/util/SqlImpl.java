package com.symeto.redusedcar.util;

import com.symeto.redusedcar.base.BaseSql;
import com.symeto.redusedcar.entity.OptionMessage;

import java.util.List;

/**
 * Thin wrapper over the inherited db. Where strings are passed as raw SQL conditions.
 */
public class SqlImpl extends BaseSql {
	private static SqlImpl sqlImpl;

	/**
	 * Lazily creates one shared instance. The first app passed is kept, and later arguments are
	 * ignored.
	 */
	public static SqlImpl getInstance(UserdCarApp app) {
		if (sqlImpl != null) {
			return sqlImpl;
		} else {
			sqlImpl = new SqlImpl(app);
			return sqlImpl;
		}
	}

	public SqlImpl(UserdCarApp app) {
		super(app);
	}

	/**
	 * 插入一个对象
	 * 
	 * @param obj
	 */
	public void insert(Object obj) {
		db.save(obj);
	}

	/**
	 * 插入数据列表
	 * 
	 * @param collections
	 *            列表数据
	 * @param typeName
	 *            参数类型名称
	 */
	public <T extends OptionMessage> void insertList(List<T> collections, String typeName) {
		// Overwrites each element's optionTypeName with typeName before saving, which tags the row
		// for lookup by type.
		for (T type : collections) {
			type.setOptionTypeName(typeName);
			db.save(type);
		}
	}

	/**
	 * 更新信息
	 * 
	 * @param obj
	 *            要更新的对象
	 * @param strWhere
	 *            更新条件
	 */
	public void update(Object obj, String strWhere) {
		db.update(obj, strWhere);
	}

	public void delete(Object obj) {
		db.delete(obj);
	}

	/**
	 * 删除表
	 * 
	 * @param cls
	 */
	public void dropTable(Class<?> cls) {
		db.dropTable(cls);
	}

	public void deleteALL(Class<?> cls) {
		db.deleteAll(cls);
	}

	/**
	 * 根据id删除
	 * 
	 * @param cls
	 * @param id
	 */
	public void deleteById(Class<?> cls, Object id) {
		db.deleteById(cls, id);
	}

	/**
	 * 根据条件删除
	 * 
	 * @param cls
	 * @param strWhere
	 */
	public void deleteByWhere(Class<?> cls, String strWhere) {
		db.deleteByWhere(cls, strWhere);
	}

	/**
	 * 查询所有数据
	 * 
	 * @param cls
	 * @return
	 */
	public List<?> findAll(Class<?> cls) {
		return db.findAll(cls);

	}

	public List<?> findAllByWhere(Class<?> cls, String strWhere) {
		return db.findAllByWhere(cls, strWhere);

	}

	public List<?> findAllByWhereAndOrder(Class<?> cls, String strWhere, String orderBy) {
		return db.findAllByWhere(cls, strWhere, orderBy);

	}

	/**
	 * 查询所有数据并排序
	 * 
	 * @param cls
	 * @param orderBy
	 * @return
	 */
	public List<?> findAllByOrder(Class<?> cls, String orderBy) {
		return db.findAll(cls, orderBy);
	}

	/**
	 * 根据ID查找实体
	 * 
	 * @param cls
	 * @param id
	 * @return
	 */
	public <T> T findById(Class<T> cls, Object id) {
		// The underlying call takes id before the class.
		return db.findById(id, cls);
	}

	public void delete(Class<?> cls, int userid) {
		// Deletes rows where userid equals the given number, for example "userid=42".
		db.deleteByWhere(cls, "userid=" + userid);
	}
}
