/*
 * Turns markup text into Minecraft colour codes in four passes: gradient tags, then format tags,
 * then bare #rrggbb codes, then '&' codes. The order matters. Gradients run first because their
 * tags contain hex codes that the hex pass would otherwise rewrite, which would stop the gradient
 * pattern from matching. Format tags inside a gradient are folded into every character by
 * applyGradient before the format pass runs. Each tag pass rebuilds its matcher after every
 * replacement because the string has changed under it.
 */
package com.norderia.backpacks;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class ColorUtil {
    private static final Pattern HEX_PATTERN = Pattern.compile("#[a-fA-F0-9]{6}");
    private static final Pattern GRADIENT_PATTERN = Pattern.compile("<gradient:(#[a-fA-F0-9]{6}):(#[a-fA-F0-9]{6})>(.*?)</gradient>");
    /**
     * The \1 backreference requires the closing tag to match the opening one, and the lazy (.*?)
     * stops at the first closing tag, so nested tags of the same kind are not paired correctly.
     */
    private static final Pattern FORMAT_PATTERN = Pattern.compile("<(bold|italic|underline|strikethrough|obfuscated)>(.*?)</\\1>");

    public static String colorize(String message) {
        // Null input yields an empty string, so callers can pass config values that may be
        // missing.
        if (message == null) return "";

        // Procesar gradientes, ejemplo: <gradient:#ff0000:#0000ff>Texto</gradient>
        Matcher gradientMatcher = GRADIENT_PATTERN.matcher(message);
        while (gradientMatcher.find()) {
            String startHex = gradientMatcher.group(1);
            String endHex = gradientMatcher.group(2);
            String text = gradientMatcher.group(3);
            String gradientText = applyGradient(startHex, endHex, text);
            // String.replace swaps every identical copy of the matched tag in one step, so
            // repeated identical gradients are all handled on the first match.
            message = message.replace(gradientMatcher.group(0), gradientText);
            gradientMatcher = GRADIENT_PATTERN.matcher(message);
        }

        // Procesar formatos, ejemplo: <bold>Texto</bold>, <italic>Texto</italic>, etc
        Matcher formatMatcher = FORMAT_PATTERN.matcher(message);
        while (formatMatcher.find()) {
            String formatTag = formatMatcher.group(1);
            String content = formatMatcher.group(2);
            // Añadir MAGIC para obfuscated
            ChatColor formatCode = switch (formatTag.toLowerCase()) {
                case "bold" -> ChatColor.BOLD;
                case "italic" -> ChatColor.ITALIC;
                case "underline" -> ChatColor.UNDERLINE;
                case "strikethrough" -> ChatColor.STRIKETHROUGH;
                case "obfuscated" -> ChatColor.MAGIC;
                default -> ChatColor.RESET;
            };
            // Each tag becomes the format code, the content, then RESET. RESET also clears any
            // colour set earlier: "&a<bold>Hi</bold> there" leaves "there" uncoloured.
            message = message.replace(formatMatcher.group(0), formatCode + content + ChatColor.RESET);
            formatMatcher = FORMAT_PATTERN.matcher(message);
        }

        // Códigos hexadecimales (#ff5555)
        Matcher hexMatcher = HEX_PATTERN.matcher(message);
        // This matcher keeps scanning the string as it was before the loop while message is
        // rewritten; a repeated code is already replaced everywhere on its first hit, so later
        // hits change nothing.
        while (hexMatcher.find()) {
            String hex = hexMatcher.group();
            ChatColor color = ChatColor.of(hex);
            message = message.replace(hex, color.toString());
        }

        // Manejar colores con '&'
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    // Aplica el gradiente con colores interpolados y preserva formatos internos.
    private static String applyGradient(String startHex, String endHex, String text) {
        Color start = Color.decode(startHex);
        Color end = Color.decode(endHex);

        StringBuilder builder = new StringBuilder();
        // The formatting is gathered once for the whole text and added to every character, so
        // "<bold>Sm</bold>art" comes out with all five letters bold.
        String formatting = extractFormatting(text); // Extraer formatos
        // Tags are stripped before measuring the length so they take no gradient steps.
        text = removeFormattingTags(text); // Remover etiquetas de formato

        int len = text.length();
        for (int i = 0; i < len; i++) {
            // The ratio runs from 0 at the first character to 1 at the last. Math.max(len - 1, 1)
            // avoids dividing by zero, so a single character gets the start colour. Example: from
            // #000000 to #ff0000 over 5 characters, i = 2 gives 0.5 and red = (int) 127.5 = 127.
            float ratio = (float) i / Math.max(len - 1, 1);
            int r = (int) (start.getRed() + ratio * (end.getRed() - start.getRed()));
            int g = (int) (start.getGreen() + ratio * (end.getGreen() - start.getGreen()));
            int b = (int) (start.getBlue() + ratio * (end.getBlue() - start.getBlue()));

            ChatColor color = ChatColor.of(new Color(r, g, b));
            // In Minecraft a colour code cancels active formatting, so the formatting codes must
            // follow the colour code for every character.
            builder.append(color).append(formatting).append(text.charAt(i));
        }
        return builder.toString();
    }

    // Método auxiliar para extraer códigos de formato del texto.
    private static String extractFormatting(String input) {
        StringBuilder formatting = new StringBuilder();
        if (input.contains("<bold>")) formatting.append(ChatColor.BOLD);
        if (input.contains("<italic>")) formatting.append(ChatColor.ITALIC);
        if (input.contains("<underline>")) formatting.append(ChatColor.UNDERLINE);
        if (input.contains("<strikethrough>")) formatting.append(ChatColor.STRIKETHROUGH);
        if (input.contains("<obfuscated>")) formatting.append(ChatColor.MAGIC);
        return formatting.toString();
    }

    private static String removeFormattingTags(String input) {
        return input.replace("<bold>", "")
                .replace("</bold>", "")
                .replace("<italic>", "")
                .replace("</italic>", "")
                .replace("<underline>", "")
                .replace("</underline>", "")
                .replace("<strikethrough>", "")
                .replace("</strikethrough>", "")
                .replace("<obfuscated>", "")
                .replace("</obfuscated>", "");
    }
}
