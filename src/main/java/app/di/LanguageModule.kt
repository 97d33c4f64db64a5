/*
 * Registers LanguageUiHelper as a root-qualified singleton whose instance KoinDefinitions(0)
 * builds, queuing it for start-up creation only when the module's createdAtStart flag is set.
 */
package app.di

import androidx.room.H_2
import app.di2.ModuleDefinition
import app.di2.RootQualifier
import com.syrefen.language.ui.LanguageUiHelper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

public object LanguageModule {
    @JvmField
    public val module: ModuleDefinition =
        ModuleDefinition(false).also { module ->
            val factory = H_2.y(
                BeanDefinition(
                    RootQualifier.root,
                    LanguageUiHelper::class,
                    null,
                    KoinDefinitions(0),
                    Kind.Singleton,
                    emptyList(),
                ),
                module,
            )
            // Singletons of an eagerly started module are queued for creation at start-up.
            if (module.createdAtStart) {
                module.prepareForCreationAtStart(factory)
            }
        }
}
