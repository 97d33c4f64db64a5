/*
 * Acts as the zero-argument factory that Room's database builder calls to obtain the
 * ProfilesDatabase implementation. ProfilesDatabaseFactory passes a new instance of it to
 * Room.databaseBuilder.
 */
package com.syrefen.profile

import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.ProfilesDatabaseInstantiator
import com.syrefen.profile.data.ProfilesDatabase_Impl
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to instantiateImpl bound to the database class; creates the generated implementation.
internal class ProfileDatabaseFactory : FunctionReferenceImpl(0, ProfilesDatabase::class, ProfilesDatabaseInstantiator::class.java, "instantiateImpl", "instantiateImpl(Lkotlin/reflect/KClass;)Lcom/syrefen/profile/data/ProfilesDatabase;", 1), Function0<ProfilesDatabase_Impl> {
  /**
   * Each call constructs a fresh instance, and nothing is cached here.
   */
  public final override fun invoke(): ProfilesDatabase_Impl = ProfilesDatabase_Impl()
}
