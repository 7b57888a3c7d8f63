/*
 * FontLoader is only another name for emoji.FontMetadataLoader.
 */
package fonts

typealias FontLoader = emoji.FontMetadataLoader
