/*
 * Realm data-access class with no members of its own beyond BaseRealmDao.
 */
package com.valbelor.bibi.realm;

public class CacheDataDao extends BaseRealmDao {
}
