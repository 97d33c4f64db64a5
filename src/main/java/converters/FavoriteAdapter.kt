package converters

import app.cash.sqldelight.ColumnAdapter
import com.syrefen.db.FavoriteType
import java.util.Date

/**
 * Column adapters of the favorite table: type is stored by name, updateTime as epoch milliseconds.
 */
class FavoriteAdapter(
  val typeAdapter: ColumnAdapter<FavoriteType, String>,
  val updateTimeAdapter: ColumnAdapter<Date, Long>,
)
